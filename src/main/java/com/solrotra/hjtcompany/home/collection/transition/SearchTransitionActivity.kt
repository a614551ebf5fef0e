/*
 * Hosts a web page under a native title bar that switches between a search box and a plain title
 * depending on the loaded URL. setTitleLayout inflates the search header into layoutTitle and
 * wires its views. The right-hand text acts as the search button and passes the typed keyword to
 * the page's searchEvent JavaScript function. onLoadFinished shows the search box and right-hand
 * area only on URLs containing "search?from=app" and shows the plain title elsewhere, so
 * setTitleText only has a visible effect off the search page.
 */
package com.solrotra.hjtcompany.home.collection.transition

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.android.framework.extension.toast
import com.solrotra.hjtcompany.R
import com.solrotra.hjtcompany.base.BaseWebViewActivity
import com.solrotra.hjtcompany.util.StringUtil

import org.json.JSONObject

class SearchTransitionActivity  : BaseWebViewActivity() {

    /**
     * These stay null until initTitleView runs, and every use goes through a safe call, so earlier
     * calls do nothing.
     */
    private var editSearch: EditText? = null
    private var textTitle: TextView? = null
    private var textRight: TextView? = null
    private var imgBack: ImageView? = null


    override fun setTitleText(title: String?) {
        textTitle?.text = title
    }

    override fun setTitleLayout() {
        mTitleView = LayoutInflater.from(this).inflate(R.layout.layout_title_search_h5, null)
        findViewById<FrameLayout>(R.id.layoutTitle).addView(mTitleView)
        initTitleView()
    }

    private fun initTitleView(){
        imgBack = mTitleView?.findViewById(com.solrotra.gxbcompany.R.id.imgBack)
        editSearch = mTitleView?.findViewById(com.solrotra.gxbcompany.R.id.editSearch)
        textRight = mTitleView?.findViewById(com.solrotra.gxbcompany.R.id.textRight)
        textTitle = mTitleView?.findViewById(com.solrotra.gxbcompany.R.id.textTitle)
        textTitle?.visibility = View.GONE
        editSearch?.visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.layoutRight)?.visibility = View.VISIBLE
        imgBack?.setOnClickListener {
            beforeGoBack()
        }
        // An empty keyword only shows a toast, and nothing is sent to the page.
        textRight?.setOnClickListener {
            val keyWork = editSearch?.text.toString()
            if (StringUtil.isEmpty(keyWork)){
                toast("请输入要搜索的内容")
            }else{
                search(keyWork)
            }
        }
    }

    /**
     * For example, the keyword ab"c produces the URL javascript:searchEvent("ab\"c").
     */
    private fun search(keyWork: String){
        // the keyword is passed as a quoted JS string literal so quotes in it cannot break out
        mWebView.loadUrl("javascript:searchEvent(" + JSONObject.quote(keyWork) + ")")
    }

    override fun onLoadFinished(url:String?) {
        // A null or empty URL falls to the else branch, so the plain title is shown.
        if (!StringUtil.isEmpty(url) &&  url!!.contains("search?from=app") ) {
            textTitle?.visibility = View.GONE
            editSearch?.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.layoutRight)?.visibility = View.VISIBLE
        }else{
            textTitle?.visibility = View.VISIBLE
            editSearch?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.layoutRight)?.visibility = View.GONE
        }
    }

}
