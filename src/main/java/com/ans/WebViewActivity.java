package com.ans;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page of the {@code web_view_url} extra (privacy policy, user agreement) in a full
 * screen WebView. With {@code web_view_block_ad} true, links that leave the page's host are not
 * followed, except those whose URL contains the non-empty {@code block_url_except} text. Back
 * goes back inside the page first.
 */
public class WebViewActivity extends Activity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String url = getIntent().getStringExtra("web_view_url");
        final boolean blockAd = getIntent().getBooleanExtra("web_view_block_ad", false);
        final String except = getIntent().getStringExtra("block_url_except");
        final String host = Uri.parse(url).getHost();

        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String target = request.getUrl().toString();
                if (blockAd && !TextUtils.equals(host, request.getUrl().getHost())
                        && (TextUtils.isEmpty(except) || !target.contains(except))) {
                    return true;
                }
                // Followed inside this WebView rather than handed to a browser.
                return false;
            }
        });
        setContentView(webView);
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
