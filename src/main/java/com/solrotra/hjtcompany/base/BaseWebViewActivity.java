/*
 * Base screen around one WebView. onInitView finds the WebView, lets the subclass build its title
 * bar, runs the initWebView hook and applies an optional title extra. It then attaches the bridge,
 * which loads the url. The back key walks the page history before closing the screen. A page's
 * file input opens a system content picker, and the picker's result goes back through the stored
 * callback.
 */
package com.solrotra.hjtcompany.base;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.solrotra.hjtcompany.R;

/** A screen around one WebView that loads the "url" extra; see WebViewBridge for the page's calls. */
public abstract class BaseWebViewActivity extends MyBaseActivity implements WebViewBridge.Page {
    protected View mTitleView;
    protected WebView mWebView;
    protected boolean mIsVideo;
    protected int mMaxSelectCount;
    private static final int REQUEST_CHOOSE_FILE = 1;
    /**
     * The page's pending file callback, kept from onShowFileChooser until the picker returns and
     * then cleared.
     */
    private ValueCallback<Uri[]> mFileCallback;

    @Override
    public int setLayoutId() {
        return R.layout.activity_base_webview;
    }

    @Override
    public void onInitView(Bundle savedInstanceState) {
        mWebView = findViewById(R.id.webView);
        setTitleLayout();
        // Title bar and WebView setup come before attach, which starts loading the url.
        initWebView();
        if (getIntent().hasExtra("title")) {
            setTitleText(getIntent().getStringExtra("title"));
        }
        WebViewBridge.attach(mWebView, this, getIntent().getStringExtra("url"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here; subclasses can override beforeGoBack to act first.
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

    @Override
    public boolean onShowFileChooser(ValueCallback<Uri[]> callback) {
        mFileCallback = callback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType(mIsVideo ? "video/*" : "image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mMaxSelectCount > 1);
        startActivityForResult(intent, REQUEST_CHOOSE_FILE);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other requests, or a result with no waiting callback, are left alone.
        if (requestCode != REQUEST_CHOOSE_FILE || mFileCallback == null) {
            return;
        }
        Uri[] uris = null;
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            // A multi-pick arrives in ClipData; a single pick may come only through getData.
            if (clip != null && clip.getItemCount() > 0) {
                uris = new Uri[clip.getItemCount()];
                for (int i = 0; i < uris.length; i++) {
                    uris[i] = clip.getItemAt(i).getUri();
                }
            } else if (data.getData() != null) {
                uris = new Uri[]{data.getData()};
            }
        }
        // A cancelled pick, or one with no data, passes null, which ends the page's chooser
        // without files. The callback is then cleared so it is answered once.
        mFileCallback.onReceiveValue(uris);
        mFileCallback = null;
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
