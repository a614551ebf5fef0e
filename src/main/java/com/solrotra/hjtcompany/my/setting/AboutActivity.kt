/*
 * Shows an about screen with the app version, an update entry, two info pages opened in
 * PublicWebviewActivity, and a push-notification switch. onInitView sets up the toolbar, fills in
 * the version text and switch state, and wires the click handlers. If UpdateUtil already holds apk
 * info with a non-empty url, the version row shows the newer version name. The switch is kept in
 * step with the stored "PUSH_MESSAGE_SWITCH_XML" flag. Turning it on resumes JPush at once, while
 * turning it off stops JPush only after the user confirms a dialog.
 */
package com.solrotra.hjtcompany.my.setting

import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import cn.jpush.android.api.JPushInterface

import com.allen.library.SuperTextView
import com.android.framework.extension.toActivity
import com.android.framework.extension.toast
import com.solrotra.hjtcompany.App
import com.solrotra.hjtcompany.R
import com.solrotra.hjtcompany.widget.webview.PublicWebviewActivity
import com.solrotra.hjtcompany.base.MyBaseActivity
import com.solrotra.hjtcompany.update.UpdateUtil
import com.solrotra.hjtcompany.util.AppUtil
import com.solrotra.hjtcompany.util.DialogUtil
import com.solrotra.hjtcompany.util.SharedPreXML
import com.solrotra.hjtcompany.util.StringUtil

class AboutActivity : MyBaseActivity() {
    /**
     * Shared by initSwitchText, openPushMessage and closePushMessage; a missing key reads as true,
     * so push counts as on until the user turns it off.
     */
    private val mSharedPre: SharedPreXML = SharedPreXML(App.app)

    override fun onInitView(savedInstanceState: Bundle?) {
        initTitle()
        initUI()
        addListener()
        // Uses the same null-or-empty url test as the click handler below, so the label and the
        // tap action agree on whether an update exists.
        if (UpdateUtil.mApkInfo != null && !StringUtil.isEmpty(UpdateUtil.mApkInfo!!.url))
            findViewById<SuperTextView>(R.id.superTextVersion).setRightString("有新版本 V ${UpdateUtil.mApkInfo!!.versionName}")
    }

    private fun initUI() {
        findViewById<TextView>(R.id.textVersion).text = "版本号：v${AppUtil.getVersionName(this)}"
        initSwitchText()
    }

    private fun initSwitchText() {
        val switch = mSharedPre.getBoolean("PUSH_MESSAGE_SWITCH_XML", true)
        findViewById<SuperTextView>(R.id.stvClosePushMessage).setSwitchIsChecked(switch)
    }

    private fun initTitle() {
        // Clearing the Toolbar title leaves the centered TextView as the only visible heading.
        findViewById<Toolbar>(R.id.toolbar).title = ""
        findViewById<TextView>(R.id.textCenterTitle).text = "关于桂薪保"
        setSupportActionBar(findViewById(R.id.toolbar))
        immersionBar.titleBar(findViewById<Toolbar>(R.id.toolbar))
                .statusBarDarkFont(true, 0.2f)
                .init()
    }

    private fun addListener() {
        findViewById<SuperTextView>(R.id.superTextVersion).setOnClickListener {
            if (UpdateUtil.mApkInfo == null || StringUtil.isEmpty(UpdateUtil.mApkInfo!!.url)) {
                toast("当前已是最新版本")
            } else {
                UpdateUtil.showUpdateDialog(this)
            }
        }

        findViewById<SuperTextView>(R.id.superTextAbout).setOnClickListener {
            toActivity(PublicWebviewActivity::class.java, Intent().apply {
                putExtra("url", "https://h5.example/const-h5-static/GXB/worker-about/about.html")
                putExtra("title", "桂薪保介绍")
            })
        }

        findViewById<SuperTextView>(R.id.superTextAboutUser).setOnClickListener {
            toActivity(PublicWebviewActivity::class.java, Intent().apply {
                putExtra("url", "https://h5.example/const-h5-static/GXB/mobile/mobile-agreement.html")
                putExtra("title", "桂薪保用户协议与隐私政策")
            })
        }

        // Unchecking does not touch JPush or the stored flag here; both change only after the
        // dialog's positive button.
        findViewById<SuperTextView>(R.id.stvClosePushMessage).setSwitchCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                openPushMessage()
            } else {
                confirmAgain()
            }
        }
    }

    private fun confirmAgain() {
        DialogUtil.showConfirmDialog(this,
                "关闭消息推送",
                "若关闭消息推送，您将无法接收到系统消息，确认关闭吗",
                "确定",
                "取消"
        ) {
            // Any result other than positiveButton counts as a cancel.
            if (it == R.id.positiveButton) {
                closePushMessage()
            } else {
                // Dialog dismissed without confirming: restore the switch
                findViewById<SuperTextView>(R.id.stvClosePushMessage).setSwitchIsChecked(true)
            }
        }
    }

    private fun openPushMessage() {
        JPushInterface.resumePush(App.app)
        mSharedPre.setBoolean("PUSH_MESSAGE_SWITCH_XML", true)
        initSwitchText()
    }

    private fun closePushMessage() {
        // Reached only from the confirmed dialog branch; storing false makes the switch start
        // unchecked the next time this screen opens.
        JPushInterface.stopPush(App.app)
        mSharedPre.setBoolean("PUSH_MESSAGE_SWITCH_XML", false)
        initSwitchText()
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_my_about
    }
}
