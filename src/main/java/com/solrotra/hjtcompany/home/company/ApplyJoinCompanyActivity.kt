/*
 * Confirms a request to join a company and sends it. The company id, company name, a person's name
 * and a mobile number arrive as the intent extras "comId", "comName", "enumText" and "mobile".
 * onInitView reads these extras before building the title and the tip text, because initView
 * embeds them. The next button calls applyJoinCompany with the id. On success it toasts the
 * returned company name, posts a MessageEvent and finishes. On failure it toasts the error
 * message. The loading dialog is dismissed in both cases.
 */
package com.solrotra.hjtcompany.home.company

import android.os.Bundle
import android.text.Html
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.android.framework.extension.toast
import com.solrotra.hjtcompany.R
import com.solrotra.hjtcompany.base.MyBaseActivity
import com.solrotra.hjtcompany.domain.MessageEvent
import com.solrotra.hjtcompany.extension.call
import com.solrotra.hjtcompany.network.NetWorkUtil
import com.solrotra.hjtcompany.util.StringUtil

import org.greenrobot.eventbus.EventBus

class ApplyJoinCompanyActivity : MyBaseActivity() {

    private var mComId: String = ""
    private var mComName: String = ""
    private var mName: String = ""
    private var mMobile: String = ""

    override fun onInitView(savedInstanceState: Bundle?) {
        // This must run before initView, which reads the fields it fills.
        getIntentData()
        initTitle()
        initView()
    }

    private fun getIntentData() {
        mComId = intent.getStringExtra("comId")
        mComName = intent.getStringExtra("comName")
        mName = intent.getStringExtra("enumText")
        mMobile = intent.getStringExtra("mobile")
    }

    private fun initView() {
        // This is HTML for Html.fromHtml. Body text is grey, while the name, formatted mobile and
        // company name are blue. The &nbsp; entities indent the first line.
        val tips = ("<font color=\"#333333\">&nbsp;&nbsp;&nbsp;&nbsp;你是否确认立即向企业管理员</font>" +
                "<font color=\"#0261FF\">（${mName}${StringUtil.phoneFormat(mMobile)}）</font>" +
                "<font color=\"#333333\">发出申请，加入</font><font color=\"#0261FF\">$mComName</font><font color=\"#333333\">。</font>")
        findViewById<TextView>(R.id.textTips).text = Html.fromHtml(tips)
        findViewById<Button>(R.id.btnNext).setOnClickListener {
            joinCompany()
        }

    }

    private fun joinCompany() {
        showLoadingDialog()
        // The first lambda handles success and the second handles failure, and each one dismisses
        // the dialog that was opened just above.
        NetWorkUtil.create().applyJoinCompany(mComId).call({
            dismissLoadingDialog()
            // The name shown here comes from the response data, not from the comName extra.
            toast("提交申请加入${it.data?.comName} 成功")
            // This is posted on the default EventBus before finish, so subscribers elsewhere can
            // react to the submitted application.
            EventBus.getDefault().post(MessageEvent(30025,"0",1))
            finish()
        },{
            dismissLoadingDialog()
            toast(it.message)
        })
    }

    private fun initTitle() {
        // The toolbar's own title is blanked so that the centred text view is the only title
        // shown.
        findViewById<Toolbar>(R.id.toolbar).title = ""
        findViewById<TextView>(R.id.textCenterTitle).text = "加入企业"
        setSupportActionBar(findViewById(R.id.toolbar))
        // This lays the status bar over the toolbar and uses dark status-bar text.
        immersionBar.titleBar(findViewById<Toolbar>(R.id.toolbar)).statusBarDarkFont(true, 0.2f).init()
    }

    override fun setLayoutId(): Int = R.layout.activity_apply_join_company

}
