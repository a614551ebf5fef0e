package com.solrotra.hjtcompany.base;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.List;

/**
 * Wires a WebView to the screen that shows it. The page calls the app by opening a bridge address
 * whose path is /base/&lt;call&gt;?...: onDealWithSpecialUrl sees it first, then the right text button
 * call is handled here and every other call goes to onWebViewJsBase.
 */
public class WebViewBridge {
    public interface Page {
        void setTitleText(String title);

        default void onLoadStarted(String url) {
        }

        default void onLoadFinished(String url) {
        }

        /** Whether an ordinary link opens in this WebView. */
        default boolean onLoadNewUrl(String url) {
            return true;
        }

        /** A bridge call seen before any other handling; true when it needs nothing more. */
        default boolean onDealWithSpecialUrl(Uri uri) {
            return false;
        }

        default void onRightTextNavButton(String text, String callback) {
        }

        default void onWebViewJsBase(Uri uri) {
        }

        /** A page's file input; true when the page will be handed the chosen files, or null. */
        default boolean onShowFileChooser(ValueCallback<Uri[]> callback) {
            return false;
        }
    }

    static void attach(WebView webView, Page page, String url) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                page.setTitleText(title);
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                return page.onShowFileChooser(callback);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                page.onLoadStarted(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                page.onLoadFinished(url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                List<String> path = uri.getPathSegments();
                if (path.size() > 1 && "base".equals(path.get(0))) {
                    if (page.onDealWithSpecialUrl(uri)) {
                        return true;
                    }
                    if ("setRightTextNavButton".equals(path.get(1))) {
                        page.onRightTextNavButton(query(uri, "text"), query(uri, "callback"));
                    } else {
                        page.onWebViewJsBase(uri);
                    }
                } else if (page.onLoadNewUrl(url)) {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    private static String query(Uri uri, String name) {
        String value = uri.getQueryParameter(name);
        return value == null ? "" : value;
    }
}
