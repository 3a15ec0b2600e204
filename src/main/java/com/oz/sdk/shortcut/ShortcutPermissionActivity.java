package com.oz.sdk.shortcut;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.Nullable;

import com.oz.baseanswer.R;

/**
 * The hint OzShortcutManager shows (at most once a day) on vendors whose launcher adds shortcuts
 * only with a permission: the user can open this app's system settings page to grant it, or close
 * the hint.
 */
public class ShortcutPermissionActivity extends Activity implements View.OnClickListener {
    private View openButton;
    private View closeButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shortcut_permission_layout);
        openButton = findViewById(R.id.shortcut_permission_open);
        closeButton = findViewById(R.id.shortcut_permission_close);
        openButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == openButton) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        finish();
    }
}
