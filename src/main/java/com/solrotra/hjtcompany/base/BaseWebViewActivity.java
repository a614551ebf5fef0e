package com.solrotra.hjtcompany.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.solrotra.hjtcompany.R;

/** A screen around one WebView that loads the "url" extra; see WebViewBridge for the page's calls. */
public abstract class BaseWebViewActivity extends MyBaseActivity implements WebViewBridge.Page {
    protected View mTitleView;
    protected WebView mWebView;
    protected boolean mIsVideo;
    protected int mMaxSelectCount;

    @Override
    public int setLayoutId() {
        return R.layout.activity_base_webview;
    }

    @Override
    public void onInitView(Bundle savedInstanceState) {
        mWebView = findViewById(R.id.webView);
        setTitleLayout();
        initWebView();
        if (getIntent().hasExtra("title")) {
            setTitleText(getIntent().getStringExtra("title"));
        }
        WebViewBridge.attach(mWebView, this, getIntent().getStringExtra("url"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            beforeGoBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void beforeGoBack() {
        goBack();
    }

    protected void goBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    protected abstract void setTitleLayout();

    protected void initWebView() {
    }

    protected void setIsVideo(boolean isVideo) {
        mIsVideo = isVideo;
    }

    protected void setMaxSelectCount(int maxSelectCount) {
        mMaxSelectCount = maxSelectCount;
    }
}
