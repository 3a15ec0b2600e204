package com.ans.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

/**
 * Base of the app's home screen: a FragmentActivity with a main-looper {@link #handler} for
 * posting UI work, the page's names for logging, an {@link #onInit()} hook run from onCreate, and
 * {@link #showSplashInsert()}, which the subclass fills in to show the splash-insert ad.
 */
public abstract class BaseActivity extends FragmentActivity {

    protected final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the subclass's own onCreate code that follows its super call.
        onInit();
    }

    protected abstract String getPageName();

    protected abstract String getPageTitle();

    protected abstract String getPageTag();

    public abstract void onInit();

    public abstract void showSplashInsert();
}
