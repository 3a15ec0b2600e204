package com.oz.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Home-screen shortcut helpers for launchers before Android 8, which keep shortcuts in their
 * "favorites" table.
 */
public class ShortcutUtils {

    /**
     * True when the launcher's favorites hold a shortcut with this title. False when the launcher
     * does not let this app read them.
     */
    public static boolean hasShortcut(Context context, String label) {
        Uri uri = Uri.parse("content://com.android.launcher3.settings/favorites?notify=true");
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{"title"}, "title=?", new String[]{label}, null);
            return cursor != null && cursor.getCount() > 0;
        } catch (Exception e) {
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
