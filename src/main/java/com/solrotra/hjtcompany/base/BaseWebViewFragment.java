/*
 * Fragment form of the WebView screen. It inflates the same layout, lets the subclass build its
 * title bar and attaches the bridge with the url argument. With no arguments it loads nothing.
 */
package com.solrotra.hjtcompany.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.solrotra.hjtcompany.R;

/** A WebView with its title bar inside a screen; loads the "url" argument. */
public abstract class BaseWebViewFragment extends Fragment implements WebViewBridge.Page {
    protected View mTitleView;
    protected WebView mWebView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_base_webview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mWebView = view.findViewById(R.id.webView);
        setTitleLayout();
        WebViewBridge.attach(mWebView, this, getArguments() == null ? null : getArguments().getString("url"));
    }

    /**
     * Steps back through the page history and finishes the hosting activity only when no history
     * is left.
     */
    protected void goBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            requireActivity().finish();
        }
    }

    protected abstract void setTitleLayout();
}
