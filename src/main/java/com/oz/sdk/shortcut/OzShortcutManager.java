package com.oz.sdk.shortcut;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.DrawableRes;

import com.oz.android.env.AppEnvironment;
import com.oz.util.ShortcutUtils;
import com.oz.news.NewsConfig;
import com.oz.sdk.config.ScreenInfo;
import com.oz.sdk.util.DateUtils;

import java.util.List;

public class OzShortcutManager {

    public static class ShortcutEntry {
        String id;
        String name;
        String packageName;
        String className;
        @DrawableRes
        int icon;
        @DrawableRes
        int newsIcon;

        public ShortcutEntry(String id, String name, String packageName, String className, int icon, int newsIcon) {
            this.id = id;
            this.name = name;
            this.packageName = packageName;
            this.className = className;
            this.icon = icon;
            this.newsIcon = newsIcon;
        }

        @Override
        public String toString() {
            return "Shortcut{" +
                    ", id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", packageName='" + packageName + '\'' +
                    ", className='" + className + '\'' +
                    ", icon=" + icon +
                    ", newsIcon=" + newsIcon +
                    '}';
        }
    }

    private static OzShortcutManager instance = new OzShortcutManager();

    private Context context;
    private String name;

    private OzShortcutManager() {
    }

    public static OzShortcutManager getInstance() {
        return instance;
    }

    private boolean pinSupported = Build.VERSION.SDK_INT > Build.VERSION_CODES.M;

    private ShortcutEntry entry;

    private String shortLabel = "";

    public void init(Context context, String name, String className, @DrawableRes int icon, int newsIcon) {
        this.context = context;
        this.name = name;
        this.shortLabel = name;
        this.entry = new ShortcutEntry("entry", this.name, this.context.getPackageName(), className, icon, newsIcon);
    }

    private boolean isPinned(String label) {
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            return ShortcutUtils.hasShortcut(context, label);
        } else {
            ShortcutManager manager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
            List<ShortcutInfo> pinShortcutInfoList = manager.getPinnedShortcuts();
            if(!pinShortcutInfoList.isEmpty()){
                for(ShortcutInfo s : pinShortcutInfoList){
                    if (TextUtils.equals(label, s.getShortLabel())) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    public void addNewsShortcut2() {
        Log.d("OzShortcutManager", "addNewsShortcut() called: shortcut: " + this.entry);

        if (isPinned(shortLabel)) {
            return;
        }

        if (AppEnvironment.isRestrictedVendor() || AppEnvironment.isSpecialRom()) {
            String date = ScreenInfo.getInstance().getString("permission_hint_date");
            String today = DateUtils.today();
            if (!TextUtils.equals(date, today)) {
                ScreenInfo.getInstance().putString("permission_hint_date", today);
                //显示提示框
                if(Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                    Intent intent = new Intent(context, ShortcutPermissionActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return;
                }
            }
        }

        try {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(context.getPackageName(), "com.oz.notify.TransferActivity"));
                if (NewsConfig.getType() == 1) {
                    intent.putExtra("extra_dest_activity", "com.uc.NewsActivity");
                } else {
                    intent.putExtra("extra_dest_activity", "com.news.NewsActivity");
                }
                intent.putExtra("extra_dont_show_main", true);
                intent.putExtra("extra_from", 1);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

                addShortcut(shortLabel, entry.newsIcon, intent);
            } else {
                ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
                Intent intent = new Intent();
                intent.setClassName(context.getPackageName(), "com.oz.notify.TransferActivity");
                intent.setAction(Intent.ACTION_VIEW);
                if (NewsConfig.getType() == 1) {
                    intent.putExtra("extra_dest_activity", "com.uc.NewsActivity");
                } else {
                    intent.putExtra("extra_dest_activity", "com.news.NewsActivity");
                }
                intent.putExtra("extra_dont_show_main", true);
                intent.putExtra("extra_from", 1);

                ShortcutInfo.Builder builder = new ShortcutInfo.Builder(context, this.entry.id + "-news");
                builder.setActivity(new ComponentName(this.entry.packageName, this.entry.className));
                builder.setShortLabel(shortLabel);
                builder.setIcon(Icon.createWithResource(context, entry.newsIcon));
                builder.setIntent(intent);

                shortcutManager.requestPinShortcut(builder.build(), null);
            }
        } catch (Exception ex) {
            Log.w("OzShortcutManager", "addNewsShortcut() failed", ex);
        }
    }

    public void release() {
    }

    private void addShortcut(String name, @DrawableRes int icon, Intent shortcutIntent) {
        Log.d("OzShortcutManager", "addShortcut() called with: name = [" + name + "], icon = [" + icon + "], shortcutIntent = [" + shortcutIntent + "]");

        Intent addShortcutIntent = new Intent();
        // -----------------------名字----------------------------------
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        // ----------------------图标-----------------------------------
        Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(context, icon);
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
        // -----------------------设置关联程序-----------------------------
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        // -----------------------重复创建--------------------------------
        addShortcutIntent.putExtra("duplicate", false);
        // --------------------------发送广播--------------------------------
        addShortcutIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        this.context.sendBroadcast(addShortcutIntent);
    }
}
