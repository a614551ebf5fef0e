/*
 * Runs the phone-check step of a password reset, in which the user proves they own a mobile number
 * with an SMS code. A mobile passed in as "loginName" is filled in if it passes the phone check.
 * Text watchers on both fields call verifyParams, which enables the next button. The code button
 * requests an SMS for "RESET_SECRET". The next button sends the mobile and code for checking and,
 * on success, opens ForgotPwdActivity. Each request shows the loading dialog first, and both the
 * success and failure callbacks of call dismiss it.
 */
package com.solrotra.hjtcompany.my.login.forgotpwd

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher

import com.android.framework.extension.toActivity
import com.android.framework.extension.toast
import com.solrotra.hjtcompany.R
import com.solrotra.hjtcompany.base.MyBaseActivity
import com.solrotra.hjtcompany.extension.call
import com.solrotra.hjtcompany.network.NetWorkUtil
import com.solrotra.hjtcompany.util.StringUtil
import com.solrotra.hjtcompany.widget.TimeButton

import kotlinx.android.synthetic.main.activity_check_mobile.*

class CheckMobileActivity : MyBaseActivity() {

    // getIntentdata fills the mobile field before the watchers are added, so the prefill does not
    // run verifyParams. The button keeps its layout state until a field is edited.
    override fun onInitView(savedInstanceState: Bundle?) {
        getIntentdata()
        initTitle()
        initCheckMobileView()
    }

    override fun setLayoutId(): Int = R.layout.activity_check_mobile

    private fun getIntentdata() {
        if (intent.hasExtra("loginName")) {
            val loginName = intent.getStringExtra("loginName").trim()
            // A value that fails isEmpty or isPhone is ignored, and the field keeps its layout
            // text.
            if (!StringUtil.isEmpty(loginName) && StringUtil.isPhone(loginName)) {
                editTextMobile.setText(loginName)
            }
        }
    }

    private fun initCheckMobileView() {
        butonValidateCode.setOnItemClickListener(object : TimeButton.OnTimeClickListener {
            override fun onClick() {
                sendSms()
            }
        })

        btnNextMobile.setOnClickListener {
            mobileSafeCheck()
        }

        editTextValidateCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                verifyParams()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        editTextMobile.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                verifyParams()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }

    // The mobile must be exactly 11 characters and the code at least 6. For example, an
    // 11-character mobile with code "12345" disables the button, while "123456" or a longer code
    // enables it.
    private fun verifyParams() {
        val mobile = editTextMobile.text.toString().trim()
        val validateCode = editTextValidateCode.text.toString().trim()
        when {
            StringUtil.isEmpty(mobile) || mobile.length != 11 -> enableBtnMobile(false)
            StringUtil.isEmpty(validateCode) || validateCode.length < 6 -> enableBtnMobile(false)
            else -> enableBtnMobile(true)
        }
    }

    private fun sendSms() {
        val mobile = editTextMobile.text.toString().trim()
        // This accepts any mobile of 11 or more characters. The code button's thread is stopped
        // before returning, as on a failed request.
        if (StringUtil.isEmpty(mobile) || mobile.length < 11) {
            butonValidateCode.stopThread()
            toast("请输入正确的手机号码")
            return
        }
        showLoadingDialog()
        NetWorkUtil.create().sendSms(mobile, "RESET_SECRET")
                .call({
                    dismissLoadingDialog()
                    toast("发送验证码成功")
                }, {
                    dismissLoadingDialog()
                    toast(it.message)
                    // The failure path stops the button's thread the same way the input check
                    // does.
                    butonValidateCode.stopThread()
                })
    }

    private fun mobileSafeCheck() {
        showLoadingDialog()
        val mobile = editTextMobile.text.toString().trim()
        val validateCode = editTextValidateCode.text.toString()
        NetWorkUtil.create().mobileSafeCheck(mobile, validateCode, "RESET_SECRET")
                .call({
                    dismissLoadingDialog()
                    toast("校验成功，请重新设置密码")
                    // The server's data is handed on as statusKey alongside the mobile and type 0
                    // for the reset screen.
                    val statusKey = it.data
                    val intent = Intent()
                    intent.putExtra("mobile", mobile)
                    intent.putExtra("statusKey", statusKey)
                    intent.putExtra("type", 0)
                    toForgotPwdActivity(intent)
                }, {
                    dismissLoadingDialog()
                    toast(it.message)
                })
    }

    // The text colour tracks the enabled state: white when enabled, grey when disabled.
    private fun enableBtnMobile(isEnable: Boolean) {
        btnNextMobile.isEnabled = isEnable
        if (isEnable) {
            btnNextMobile.setTextColor(resources.getColor(R.color.white))
        } else {
            btnNextMobile.setTextColor(resources.getColor(R.color.color_B9B9B9))
        }
    }

    private fun toForgotPwdActivity(intent: Intent) {
        toActivity(ForgotPwdActivity::class.java, intent)
        // finish drops this screen from the back stack after the reset screen is started.
        finish()
    }

    private fun initTitle() {
        // The toolbar title is cleared so only textCenterTitle shows as the heading.
        toolbar.title = ""
        textCenterTitle.text = "校验手机号"
        setSupportActionBar(toolbar)
        immersionBar.titleBar(toolbar).statusBarDarkFont(true, 0.2f).init()
    }

}
