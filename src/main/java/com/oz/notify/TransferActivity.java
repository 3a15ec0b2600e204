package com.oz.notify;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * The target of the news shortcut: opens the activity of this package named by
 * "extra_dest_activity" and finishes.
 */
public class TransferActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String dest = getIntent().getStringExtra("extra_dest_activity");
        if (dest != null) {
            Intent intent = new Intent();
            intent.setClassName(getPackageName(), dest);
            intent.putExtras(getIntent());
            startActivity(intent);
        }
        finish();
    }
}
