/*
 * Shows a web page under a native back/close title bar whose back behaviour depends on the current
 * URL. setTitleLayout inflates the base header and wires its buttons. The back button runs goBack,
 * the close text finishes the activity, and the right button opens SearchTransitionActivity with
 * the search page URL under the "url" extra. onLoadFinished shows that right button only while the
 * quick-entrance page is loaded.
 */
package com.solrotra.hjtcompany.home.collection.transition

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView

import com.android.framework.extension.toActivity
import com.solrotra.hjtcompany.R
import com.solrotra.hjtcompany.base.BaseWebViewActivity
import com.solrotra.hjtcompany.util.Constants
import com.solrotra.hjtcompany.util.StringUtil

class TransitionListActivity : BaseWebViewActivity() {


    private var btnClose: ImageButton? = null
    private var btnRight: ImageButton? = null
    private var textTitle: TextView? = null
    private var textClose: TextView? = null

    override fun setTitleLayout() {
        mTitleView = LayoutInflater.from(this).inflate(R.layout.layout_title_base_h5, null)
        findViewById<FrameLayout>(R.id.layoutTitle).addView(mTitleView)
        initTitleView()
    }

    private fun initTitleView() {
        btnClose = mTitleView?.findViewById(com.solrotra.gxbcompany.R.id.btnClose)
        textClose = mTitleView?.findViewById(com.solrotra.gxbcompany.R.id.textClose)
        textTitle = mTitleView?.findViewById(com.solrotra.gxbcompany.R.id.textTitle)
        btnRight = mTitleView?.findViewById(com.solrotra.gxbcompany.R.id.btnRight)

        textClose?.visibility = View.GONE
        btnClose?.setOnClickListener { goBack() }
        textClose?.setOnClickListener { finish() }
        btnRight?.setOnClickListener {
            val intent = Intent()
            // This is the same URL fragment that SearchTransitionActivity checks for to show its
            // search box.
            intent.putExtra("url",Constants.Cont.webHost + "search?from=app")
            toActivity(SearchTransitionActivity :: class.java,intent)
        }
    }

    /**
     * The checks run in order, and the first match wins. Any URL containing "entranceinfo" goes
     * back to the quick-entrance page instead of stepping through web history. The quick-entrance
     * page itself closes the activity. Any other page steps back through web history, or closes
     * the activity when there is no history left.
     */
    override fun goBack() {
        // A null URL becomes "" and skips both checks, so plain history navigation applies.
        val url = mWebView.url ?: ""
        if (url.contains("entranceinfo")) {
            mWebView.loadUrl(Constants.Cont.webHost +"quickEntrance?from=app")
            // History is cleared so that back navigation does not return to the entranceinfo
            // pages.
            mWebView.clearHistory()
            return
        }

        if (url.contains("quickEntrance?from=app")) {
            finish()
            return
        }
        if (mWebView.canGoBack()) {
            mWebView.goBack()
        } else {
            finish()
        }
    }

    override fun setTitleText(title: String?) {
        textTitle?.text = title
    }

     override fun onLoadFinished(url:String?) {
         // A null or empty URL hides the search button.
         if (!StringUtil.isEmpty(url) &&  url!!.contains("quickEntrance?from=app") ) {
             btnRight?.visibility = View. VISIBLE
         }else{
             btnRight?.visibility = View. GONE
         }
     }

}
