package com.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * The ranking tab: a WebView showing the page of {@link #setUrl(String)} (set before the fragment
 * is shown). Links open inside the page, and {@link #handleBack()} walks back through them.
 */
public class RankingFragment extends Fragment {
    private String url;
    private WebView webView;

    public void setUrl(String url) {
        this.url = url;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        // The ranking page is a script-driven web page.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        return webView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        webView.destroy();
        webView = null;
    }

    /**
     * Goes back one page inside the WebView when it can.
     *
     * @return true when the back press was used here
     */
    public boolean handleBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Called by the activity with every touch before its normal dispatch. The page takes its
     * touches through that normal dispatch, as part of the fragment's view, so it consumes none
     * here and returns false.
     */
    public boolean dispatchTouch(MotionEvent ev) {
        return false;
    }
}
