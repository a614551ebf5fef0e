/*
 * Lets a signed-in user leave their current company after confirming with the login password.
 * onInitView sets up the title bar and the warning text, then wires the clicks; the next button
 * runs leaceCompany, which sends the hashed password through NetWorkUtil's offCompany call. On
 * success, and on server code 60038, it posts a refresh MessageEvent over EventBus and closes the
 * page. Codes 40003 and 60039 open a dialog whose button also closes the page, and any other error
 * only shows the server message. The loading dialog is dismissed first on both the success and the
 * error path.
 */
package com.solrotra.hjtcompany.home.company

import android.os.Bundle
import android.text.Html
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.android.framework.extension.toast
import com.solrotra.hjtcompany.R
import com.solrotra.hjtcompany.base.MyBaseActivity
import com.solrotra.hjtcompany.domain.MessageEvent
import com.solrotra.hjtcompany.extension.call
import com.solrotra.hjtcompany.network.NetWorkUtil
import com.solrotra.hjtcompany.util.LoginUtil
import com.solrotra.hjtcompany.util.StringUtil
import com.solrotra.hjtcompany.widget.dialog.TipsTowLongButtonDialog
import org.greenrobot.eventbus.EventBus

class LeaveCompanyActivity : MyBaseActivity() {

    /**
     * Built when the activity object is constructed, so the company name is read from LoginUtil at
     * that moment, not when the dialog appears.
     */
    private val hrmlStr = (
        "<font color=\"#333333\">&nbsp;&nbsp;&nbsp;&nbsp;你当前为</font>" +
                "<font color=\"#0261FF\">${LoginUtil.getComName()}</font>" +
                "<font color=\"#333333\">的</font>" +
                "<font color=\"#0261FF\">企业管理员</font><font color=\"#333333\">，无法进行此操作。<br>&nbsp;&nbsp;&nbsp;&nbsp;如需离开企业，请先将当前企业角色移交给他人。</font>"
    )

    private val hrmlStrProject = (
        "<font color=\"#333333\">&nbsp;&nbsp;&nbsp;&nbsp;你当前为</font>" +
                "<font color=\"#0261FF\">${LoginUtil.getComName()}</font>" +
                "<font color=\"#333333\">的</font>" +
                "<font color=\"#0261FF\">企业管理员</font><font color=\"#333333\">，无法进行此操作。<br>&nbsp;&nbsp;&nbsp;&nbsp;如需离开企业，请先将当前企业角色移交给他人。</font>"
    )

    override fun onInitView(savedInstanceState: Bundle?) {
        initTitle()
        var text: String = String.format(
            "<font color=\"#666666\">离开企业后，你将</font><font color=\"#FF1A3D\">失去当前企业授予的所有权限</font><font color=\"#666666\">同时</font><font color=\"#FF1A3D\">离开当前参与的所有工程。</font>"
        )
        // Rendered as HTML so the two consequences show in red between grey phrases.
        findViewById<TextView>(R.id.textTip).text = Html.fromHtml(text)
        initClick()
    }

    /**
     * 初始化点击事件
     */
    private fun initClick() {
        findViewById<Button>(R.id.btnNext).setOnClickListener {
            leaceCompany()
        }

        // Checked shows the password as typed and unchecked masks it again; the box's own checked
        // state is read on each click, so it alone holds the visibility.
        findViewById<CheckBox>(R.id.checkBoxEye).setOnClickListener {
            if (findViewById<CheckBox>(R.id.checkBoxEye).isChecked) {
                findViewById<EditText>(R.id.editTextPasswd).transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
            } else {
                findViewById<EditText>(R.id.editTextPasswd).transformationMethod =
                    PasswordTransformationMethod.getInstance()
            }
        }
    }

    /**
     * 离开企业
     */
    private fun leaceCompany() {
        // Trimmed first, so a password of only spaces counts as empty and no request is sent.
        val passwd = findViewById<EditText>(R.id.editTextPasswd).text.toString().trim()
        if (StringUtil.isEmpty(passwd)) {
            toast("请输入登录密码")
            return
        }

        showLoadingDialog()
        // The server receives the uppercase hex MD5 of the trimmed password, not the typed text.
        NetWorkUtil.create().offCompany(StringUtil.md5ToHex(passwd).toUpperCase())
            .call({
                dismissLoadingDialog()
                toast("离开企业成功")
                EventBus.getDefault().post(MessageEvent(30031, "刷新", null))
                finish()
            }, {
                dismissLoadingDialog()
                if (it.code == 40003) {//40003：此帐号是企业管理员,无法离开企业请给其他人
                    showDialogDualCompany("提示", "", hrmlStr, "知道了", "", 0)
                } else if (60039 == it.code) {
                    showDialogDualCompany("提示", "", hrmlStrProject, "知道了", "", 0)
                } else if (60038 == it.code) {
                    // This code leaves the page the same way as success, with the same refresh
                    // event, but shows the server's message instead.
                    toast(it.message)
                    EventBus.getDefault().post(MessageEvent(30031, "刷新", null))
                    finish()
                } else {
                    toast(it.message)
                }
            })
    }

    /**
     * 显示提示对话框，点击按钮后关闭页面
     */
    private fun showDialogDualCompany(
        title: String = "提示",
        content: String,
        hrmlStr: String,
        positiveText: String,
        negativeText: String,
        type: Int = 0
    ) {
        // Only non-empty strings are applied, and when both content and hrmlStr are given the HTML
        // message is set second. Both buttons dismiss the dialog and then finish the activity, so
        // the page closes whichever is pressed.
        var build = TipsTowLongButtonDialog.Builder(this).setTitle(title)

        if (!StringUtil.isEmpty(content)) {
            build.setMessage(content)
        }

        if (!StringUtil.isEmpty(hrmlStr)) {
            build.setMessage(Html.fromHtml(hrmlStr))
        }

        if (!StringUtil.isEmpty(positiveText)) {
            build.setPositiveButton(positiveText) { dialog, which ->
                dialog.dismiss()
                finish()
            }
        }

        if (!StringUtil.isEmpty(negativeText)) {
            build.setNegativeButton(negativeText) { dialog, which ->
                dialog.dismiss()
                finish()
            }
        }

        build.create().show()
    }

    private fun initTitle() {
        // Emptied so the toolbar shows no default title and only the centred TextView names the
        // page.
        findViewById<Toolbar>(R.id.toolbar).title = ""
        findViewById<TextView>(R.id.textCenterTitle).text = "离开企业"
        setSupportActionBar(findViewById(R.id.toolbar))
        // The toolbar is passed to ImmersionBar as the title bar, and dark status-bar icons are
        // requested.
        immersionBar
            .titleBar(findViewById<Toolbar>(R.id.toolbar))
            .statusBarDarkFont(true, 0.2f)
            .init()
    }

    override fun setLayoutId(): Int = R.layout.activity_leave_company


}
