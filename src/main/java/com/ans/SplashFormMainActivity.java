package com.ans;

/**
 * The splash-ad screen as opened from the home screen when the app comes back to the
 * foreground; it behaves as {@link LocalSplashActivity} and has its own manifest entry.
 */
public class SplashFormMainActivity extends LocalSplashActivity {
}
