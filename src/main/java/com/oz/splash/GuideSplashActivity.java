package com.oz.splash;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.ans.WebViewActivity;
import com.oz.sdk.AppContext;
import com.oz.sdk.SdkUtils;
import com.oz.token.TokenManager;

public class GuideSplashActivity extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private WebView webView;
    private CheckBox checkBox;
    private Button agreeButton;
    private TextView disagreeView;
    private View privacyView;
    private View userAgreementView;

    private boolean agreed;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity_layout);

        webView = findViewById(R.id.web_container);
        checkBox = findViewById(R.id.check_box);
        agreeButton = findViewById(R.id.agree);
        privacyView = findViewById(R.id.image_uv);
        userAgreementView = findViewById(R.id.button_agree);
        disagreeView = findViewById(R.id.disagree);
        agreeButton.setOnClickListener(this);
        disagreeView.setOnClickListener(this);
        privacyView.setOnClickListener(this);
        userAgreementView.setOnClickListener(this);

        checkBox.setOnCheckedChangeListener(this);

        setupWebView(webView, "file:///android_asset/privary.html");

        TokenManager.getInstance().activate(SdkUtils.getDeviceToken(AppContext.getContext()), new TokenManager.SecureListener() {
            @Override
            public void onSecure(boolean secure) {
                if (secure) {
                    TokenManager.getInstance().reportLevel(new TokenManager.LevelListener() {
                        @Override
                        public void onLevel(int level) {
                            if (level == 1 || level == 2) {
                                SdkUtils.setAgreed(GuideSplashActivity.this);

                                startLoading();
                            }
                        }
                    });
                }
            }
        });
    }

    public void setupWebView(WebView webView, String url) {
        WebSettings settings = webView.getSettings();
        //支持js
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //是否允许使用图片
        settings.setBlockNetworkImage(false);
        //开启或关闭DOM storage API
        settings.setDomStorageEnabled(true);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        settings.setAppCacheEnabled(false);
        settings.setDatabaseEnabled(true);

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setTextSize(WebSettings.TextSize.NORMAL);

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAppCacheMaxSize(1024 * 1024);
        settings.setDatabasePath(this.getDir("cache", MODE_PRIVATE).getPath());//路径
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setSupportMultipleWindows(true);
        settings.setSavePassword(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        //设置下载监听
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);  //指定网址
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);  //定义Intent为ACTION_VIEW
                GuideSplashActivity.this.startActivity(intent);  //启动Intent
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }

            /**
             * 页面加载完毕时回调
             */
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.agreed = isChecked;
    }

    private void startLoading() {
        Intent i = new Intent();
        i.setClass(this, LoadingSplashActivity.class);
        i.putExtra("should_init", true);
        startActivity(i);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v == agreeButton) {
            if (agreed) {
                SdkUtils.setAgreed(this);

                startLoading();
            } else {
                Toast.makeText(this, "请先勾选同意", Toast.LENGTH_LONG).show();
            }
        } else if (v == disagreeView) {
            finish();
        } else if (v == privacyView) {
            openPrivacy();
        } else if (v == userAgreementView) {
            openUserAgreement();
        }
    }

    private void openPrivacy() {
        openWebPage("file:///android_asset/privary.html");
    }

    private void openUserAgreement() {
        openWebPage("file:///android_asset/user.html");
    }

    private void openWebPage(String url) {
        Intent i = new Intent();
        i.putExtra("web_view_url", url);
        i.putExtra("web_view_block_ad", true);
        i.putExtra("block_url_except", "");
        i.setClass(this, WebViewActivity.class);
        startActivityForResult(i, 100);
    }
}
