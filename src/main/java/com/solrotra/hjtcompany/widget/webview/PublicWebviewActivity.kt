/*
 * Shows web pages in a shared activity and decides how back navigation ends it. The companion
 * builds the launching intent. setTitleLayout inflates the H5 title bar and reads an optional
 * first-page marker. goBack then uses that marker, or else the WebView history, to choose between
 * going back and finishing.
 */
package com.solrotra.hjtcompany.widget.webview

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.android.framework.extension.toActivity
import com.solrotra.hjtcompany.R
import com.solrotra.hjtcompany.base.BaseWebViewActivity
import com.solrotra.hjtcompany.util.Constants
import com.solrotra.hjtcompany.util.StringUtil

/**
 * 公有的webview通用处理
 */
class PublicWebviewActivity : BaseWebViewActivity() {
    private var mFirsUrl: String = ""

    companion object {
        fun toActivity(context: Context?, url: String, title: String = "", noTitle: Boolean = true) {
            val intent = Intent()

            // Relative paths get the web host prepended, so "/news" becomes getWebHost() +
            // "/news"; any url starting with http, https included, is kept as is.
            val publicUrl = if (!url.startsWith("http")) {
                Constants.Cont.getWebHost() + url
            } else {
                url
            }
            intent.putExtra("url", publicUrl)
            intent.putExtra("title", title)
            intent.putExtra("noTitle", noTitle)

            context?.apply {
                toActivity(this, PublicWebviewActivity::class.java, intent)
            }
        }
    }

    override fun setTitleLayout() {
        mTitleView = LayoutInflater.from(this).inflate(R.layout.layout_title_base_h5, null)
        findViewById<FrameLayout>(R.id.layoutTitle).addView(mTitleView)
        initTitleView()
        // Set only when the launching intent carries it; otherwise mFirsUrl stays empty and goBack
        // skips the first-page checks.
        if (intent.hasExtra("fristUrl")) {
            mFirsUrl = intent.getStringExtra("fristUrl")
        }
    }

    override fun setTitleText(title: String) {
    }

    override fun initWebView() {

    }

    override fun goBack() {
        val url = mWebView.url ?: ""
        val path = Uri.parse(url).lastPathSegment
        if (StringUtil.isNotEmpty(mFirsUrl)) {
            if (mFirsUrl == path) {
                finish()
            }

            // 当前为首个页面(带from=app参数)时关闭
            if (url.contains("$mFirsUrl?from=app")) {
                this@PublicWebviewActivity.finish()
            }
        }
        // With no marker match, back walks the WebView history and finishes once none is left.
        if (mWebView.canGoBack()) {
            mWebView.goBack()
        } else {
            finish()
        }
    }

    private fun initTitleView() {
        val btnClose = mTitleView?.findViewById<View>(com.solrotra.gxbcompany.R.id.btnClose)
        val btnTextClose = mTitleView?.findViewById<View>(com.solrotra.gxbcompany.R.id.textClose)
        val btnRight = mTitleView?.findViewById<View>(com.solrotra.gxbcompany.R.id.btnRight)

        // GONE rather than the fragment's INVISIBLE, so the button takes no space.
        btnRight?.visibility = View.GONE
        btnClose?.setOnClickListener {
            goBack()
        }
        btnTextClose?.setOnClickListener {
            finish()
        }
    }
}
