/*
 * Sets up the home screen. On first creation it adds a web fragment for the home page. It then
 * checks for updates and refreshes the saved user info when a token is stored. When registration
 * has set the flag, it opens the company certification once.
 */
package com.solrotra.hjtcompany

import android.content.Intent
import android.os.Bundle
import com.android.framework.extension.toActivity
import com.solrotra.hjtcompany.base.MyBaseActivity
import com.solrotra.hjtcompany.extension.call
import com.solrotra.hjtcompany.home.company.identify.CompanyIdentifyActivity
import com.solrotra.hjtcompany.network.NetWorkUtil
import com.solrotra.hjtcompany.update.UpdateUtil
import com.solrotra.hjtcompany.util.Constants
import com.solrotra.hjtcompany.util.LoginUtil
import com.solrotra.hjtcompany.widget.webview.PublicWebViewFragment

/** The home screen: the web home page, the update check and the logged-in user's info. */
class MainActivity : MyBaseActivity() {

    override fun setLayoutId(): Int = R.layout.activity_main

    override fun onInitView(savedInstanceState: Bundle?) {
        // Only on a fresh start: after recreation the fragment manager restores the fragment, and
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            val home = PublicWebViewFragment()
            home.arguments = Bundle().apply { putString("url", Constants.Cont.webHost + "index?from=app") }
            supportFragmentManager.beginTransaction().add(R.id.layoutMain, home).commit()
        }
        UpdateUtil.checkUpdate(this)
        if (LoginUtil.getToken() != null) {
            // Failures are ignored, so the stored user info stays as it was.
            NetWorkUtil.create().getUserInfo().call({ LoginUtil.saveUserInfo(it.data) }, {})
        }
        if (Constants.Cont.TO_INDECTIFY_ACTIVITY) {
            // Once after registration: straight on to the company certification.
            Constants.Cont.TO_INDECTIFY_ACTIVITY = false
            toActivity(CompanyIdentifyActivity::class.java, Intent().putExtra("url", Constants.Cont.webHost + "certification_process"))
        }
    }
}
