/*
 * Shows equipment web pages under its own title bar instead of the base one. The bar's help icon
 * is shown only when a finished load is the equipment?from=app entry page, and it opens the
 * EquipmentHelp page. The right-hand text button is set by the page through onRightTextNavButton
 * and cleared at every load start, so a label never carries over. The back arrow goes through
 * goBack, which closes the screen from the entry page even if history remains.
 */
package com.solrotra.hjtcompany.home.equipment

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView

import com.solrotra.hjtcompany.R
import com.solrotra.hjtcompany.base.BaseWebViewActivity
import com.solrotra.hjtcompany.util.Constants
import com.solrotra.hjtcompany.util.StringUtil

class EquipmentActivity: BaseWebViewActivity(){
    private var textClose: TextView?= null
    private var textTitle: TextView?= null
    private var btnClose:ImageButton?= null
    private var btnRight: ImageButton ?= null
    private var textRight: TextView ?= null
    override fun initWebView(){}

    override fun setTitleLayout() {
        // initTitleView must run after this assignment because it looks up every control inside
        // mTitleView.
        mTitleView =
            LayoutInflater.from(this).inflate(R.layout.layout_title_base_h5, null)
        findViewById<FrameLayout>(R.id.layoutTitle).addView(mTitleView)
        initTitleView()
    }

    private fun initTitleView(){
        btnClose = mTitleView?.findViewById(com.solrotra.gxbcompany.R.id.btnClose)
        textClose = mTitleView?.findViewById(com.solrotra.gxbcompany.R.id.textClose)
        textTitle = mTitleView?.findViewById(com.solrotra.gxbcompany.R.id.textTitle)
        btnRight = mTitleView?.findViewById(com.solrotra.gxbcompany.R.id.btnRight);btnRight?.setImageResource(R.mipmap.gjt_rcyq_ico_wh)
        textRight = mTitleView?.findViewById(com.solrotra.gxbcompany.R.id.textRight)
        textClose?.visibility = View.GONE
        btnRight?.visibility = View.GONE
        // The arrow steps back through goBack, while textClose, hidden here, would finish the
        // screen at once.
        btnClose?.setOnClickListener {
            goBack()
        }
        textClose?.setOnClickListener {
            finish()
        }
        btnRight?.setOnClickListener {
            mWebView.loadUrl(Constants.Cont.webHost + "EquipmentHelp?from=app")
        }
    }

    override fun goBack() {
        val url = mWebView.url ?: ""
        if (url.contains("equipment?from=app")){
            finish()
        }else if (mWebView.canGoBack()) mWebView.goBack()
        else finish()
    }

    override fun setTitleText(title: String?) {
        textTitle?.text = title
    }

    override fun onLoadStarted(url: String?) {
        textRight?.text = ""
        textRight?.visibility = View.GONE
    }

    override fun onRightTextNavButton(text: String, callback: String) {
        if (StringUtil.isEmpty(text)){
            textRight?.visibility = View.GONE
            textRight?.text = ""
        }else{
            textRight?.visibility = View.VISIBLE
            textRight?.text = text
            // The click runs the page function named by callback; for example, callback save loads
            // javascript:save().
            textRight?.setOnClickListener {
                mWebView.loadUrl("javascript:$callback()")
            }
        }
    }

    override fun onLoadFinished(url: String?) {
        // A null or empty URL hides the help icon, which also keeps the non-null assertion below
        // from being reached with null.
        if (StringUtil.isEmpty(url)) btnRight?.visibility = View.GONE
        else{
            if (url!!.contains("equipment?from=app")) btnRight?.visibility = View.VISIBLE
            else btnRight?.visibility = View.GONE
        }
    }
}
