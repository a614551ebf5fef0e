/*
 * Builds the H5 title bar for a web page inside a fragment: the back control calls goBack, the
 * close text finishes the host activity, the right button is hidden, and the bar goes into the
 * layoutTitle container.
 */
package com.solrotra.hjtcompany.widget.webview

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.solrotra.hjtcompany.R
import com.solrotra.hjtcompany.base.BaseWebViewFragment

/**
 * Web容器
 */
class PublicWebViewFragment : BaseWebViewFragment() {

    override fun setTitleLayout() {
        mTitleView = LayoutInflater.from(context).inflate(R.layout.layout_title_base_h5, null)
        mTitleView?.findViewById<View>(com.solrotra.gxbcompany.R.id.btnClose)?.setOnClickListener {
            goBack()
        }
        mTitleView?.findViewById<View>(com.solrotra.gxbcompany.R.id.textClose)?.setOnClickListener {
            activity!!.finish()
        }
        mTitleView?.findViewById<View>(com.solrotra.gxbcompany.R.id.btnRight)?.visibility = View.INVISIBLE
        view!!.findViewById<FrameLayout>(R.id.layoutTitle).addView(mTitleView)
    }

    /**
     * Left empty, so page titles are never shown in this title bar.
     */
    override fun setTitleText(title: String) {

    }

}
