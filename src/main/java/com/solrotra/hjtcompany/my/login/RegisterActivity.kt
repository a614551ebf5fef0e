/*
 * Drives a sign-up screen where the user enters a phone number, requests an SMS code, types the
 * code and a password, and submits. The three text watchers and the agreement toggle all lead into
 * verifyParams, which reads mAgreeStatus together with the three fields to gate the submit button
 * and the clear icon. Submitting checks the password locally and posts the registration. On
 * success it immediately logs in with the same credentials through toLogin, which stores the token
 * and user name before replacing this screen with MainActivity. Each network call shows a loading
 * dialog that both its success and failure callbacks dismiss.
 */
package com.solrotra.hjtcompany.my.login

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.android.framework.extension.toActivity
import com.android.framework.extension.toast
import com.solrotra.hjtcompany.MainActivity
import com.solrotra.hjtcompany.R
import com.solrotra.hjtcompany.widget.webview.PublicWebviewActivity
import com.solrotra.hjtcompany.base.MyBaseActivity
import com.solrotra.hjtcompany.domain.MessageEvent
import com.solrotra.hjtcompany.extension.call
import com.solrotra.hjtcompany.network.NetWorkUtil
import com.solrotra.hjtcompany.util.Constants
import com.solrotra.hjtcompany.util.LoginUtil
import com.solrotra.hjtcompany.util.StringUtil
import com.solrotra.hjtcompany.widget.TimeButton
import org.greenrobot.eventbus.EventBus

class RegisterActivity : MyBaseActivity() {
    /**
     * Agreement starts accepted, so until the user taps the agreement icon only the three text
     * fields decide whether submit is enabled. Each tap flips this value and re-runs verifyParams.
     */
    private var mAgreeStatus = true //默认同意协议
    override fun setLayoutId(): Int {
        return R.layout.activity_register
    }

    /**
     * The title is set up before the listeners are attached. The submit button's enabled state is
     * first changed by verifyParams, on the first text edit or agreement tap.
     */
    override fun onInitView(savedInstanceState: Bundle?) {
        initTitle()
        initClick()
    }

    private fun initClick() {
        //协议
        findViewById<TextView>(R.id.textXY).setOnClickListener {
            // The page address and heading for the web view screen are passed as the "url" and
            // "title" extras.
            val intent = Intent()
            intent.putExtra("url", "https://h5.example/const-h5-static/GXB/mobile/mobile-agreement.html")
            intent.putExtra("title", "桂薪保用户协议与隐私政策")
            toActivity(PublicWebviewActivity::class.java, intent)
        }
        //验证码
        findViewById<TimeButton>(R.id.butonValidateCode).setOnItemClickListener(object : TimeButton.OnTimeClickListener {
            override fun onClick() {
                val mobile = findViewById<EditText>(R.id.editTextMobile).text.toString().trim()
                // A number passes only when it has at least 11 characters after trimming, so
                // "1380013" (7 characters) is rejected. stopThread is called on this rejection
                // path and in sendSms's failure callback, so the button is reset whenever no code
                // is actually sent.
                if (StringUtil.isEmpty(mobile) || mobile.length < 11) {
                    findViewById<TimeButton>(R.id.butonValidateCode).stopThread()
                    toast("请输入正确的手机号码")
                    return
                }
                //发验证码中
                sendSms()
            }
        })
        //注册
        findViewById<Button>(R.id.btnNextMobile).setOnClickListener {
            register()
        }
        //清除密码
        findViewById<ImageView>(R.id.imgClear).setOnClickListener {
            findViewById<EditText>(R.id.editTextPasswd).setText("")
        }
        //眼睛
        findViewById<CheckBox>(R.id.checkBoxEye).setOnClickListener {
            // Checked shows the password as plain text, and unchecked masks it again.
            if (findViewById<CheckBox>(R.id.checkBoxEye).isChecked) {
                findViewById<EditText>(R.id.editTextPasswd).transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                findViewById<EditText>(R.id.editTextPasswd).transformationMethod = PasswordTransformationMethod.getInstance()
            }
        }
        //check
        findViewById<ImageView>(R.id.imgAgree).setOnClickListener {
            // Toggles acceptance and swaps the icon to match. It then re-evaluates the submit
            // button, so withdrawing consent disables it.
            mAgreeStatus = !mAgreeStatus
            if (mAgreeStatus) {
                //同意协议
                findViewById<ImageView>(R.id.imgAgree).setImageResource(R.mipmap.gjt_ico_yz_check)
            } else {
                //取消同意
                findViewById<ImageView>(R.id.imgAgree).setImageResource(R.mipmap.gjt_ico_yz_uncheck)
            }
            verifyParams()
        }
        addTextChangedListener()
    }

    private fun addTextChangedListener() {
        findViewById<EditText>(R.id.editTextMobile).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable) {
                verifyParams()
            }
        })
        findViewById<EditText>(R.id.editTextValidateCode).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable) {
                verifyParams()
            }
        })
        findViewById<EditText>(R.id.editTextPasswd).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable) {
                verifyParams()
            }
        })
    }

    /**
     * Runs after every edit of the three fields and every agreement toggle. Submit is enabled only
     * when all trimmed fields are non-empty and the agreement is accepted. For example, with
     * mobile and code filled but a password of "  ", the password trims to empty, so the button
     * stays disabled and the clear icon is hidden. No length or format check happens here; those
     * checks live in the code button and in register.
     */
    private fun verifyParams() {
        val mobile = findViewById<EditText>(R.id.editTextMobile).text.toString().trim()
        val code = findViewById<EditText>(R.id.editTextValidateCode).text.toString().trim()
        val password = findViewById<EditText>(R.id.editTextPasswd).text.toString().trim()
        //处理下一步按钮是否可点
        if (StringUtil.isEmpty(mobile) || StringUtil.isEmpty(code) || StringUtil.isEmpty(password) || !mAgreeStatus) {
            enableBtnMobile(false)
        } else {
            enableBtnMobile(true)
        }
        //处理清除按钮
        if (StringUtil.isEmpty(password)) {
            findViewById<ImageView>(R.id.imgClear).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.imgClear).visibility = View.VISIBLE
        }
    }

    /**
     * Requests a code of type "SIGN_UP" for the trimmed number. On failure it shows the error
     * message and stops the countdown.
     */
    private fun sendSms() {
        showLoadingDialog()
        val mobile = findViewById<EditText>(R.id.editTextMobile).text.toString().trim()
        call(
            NetWorkUtil.create()
                .sendSms(mobile, "SIGN_UP"),
            {
                dismissLoadingDialog()
                toast("发送验证码成功")
            },
            {
                dismissLoadingDialog()
                toast(it.message)
                findViewById<TimeButton>(R.id.butonValidateCode).stopThread()
            }
        )
    }

    private fun register() {
        val mobile = findViewById<EditText>(R.id.editTextMobile).text.toString().trim()
        val code = findViewById<EditText>(R.id.editTextValidateCode).text.toString().trim()
        val password = findViewById<EditText>(R.id.editTextPasswd).text.toString().trim()
        // The password is checked locally before any request: StringUtil.checkPWD must pass and
        // the trimmed length must be 8 to 16 inclusive. A 7-character or 17-character password
        // shows the hint toast, and nothing is sent.
        if (StringUtil.checkPWD(password) && password.length in 8..16) {
            showLoadingDialog()
            //在提交到服务器之前需要将密码进行md5加密并转成大写
            val param: MutableMap<String, String> = HashMap()
            param["phone"] = mobile
            param["verifycode"] = code
            // The request carries only the upper-case MD5 hex digest of the password, never the
            // plain text. The phone and code are sent as typed, after trimming.
            param["password"] = StringUtil.md5ToHex(password).toUpperCase()
            call(
                NetWorkUtil.create()
                    .register(param),
                {
                    dismissLoadingDialog()
                    toast("注册成功，自动登陆中")
                    // The plain trimmed password is passed on here because toLogin hashes it again
                    // in the same way for the login request.
                    toLogin(mobile, password)
                },
                {
                    dismissLoadingDialog()
                    toast(it.message)
                }
            )
        } else {
            toast("请输入8~16位密码，含数字和英文")
        }
    }

    /**
     * 注册成功之后，使用注册的密码调用该接口获取登录信息，获取成功之后直接跳转
     */
    private fun toLogin(loginName: String, password: String) {
        val param: MutableMap<String, String> = HashMap()
        //在提交到服务器之前需要将密码进行md5加密并转成大写
        val md5Password = StringUtil.md5ToHex(password).toUpperCase()
        param["loginName"] = loginName
        param["password"] = md5Password
        showLoadingDialog()
        call(
            NetWorkUtil.create()
                .postLogin(param),
            {
                dismissLoadingDialog()
                // Stored data from a previous account is cleared only when a different number logs
                // in. Re-registering the number that was last saved keeps that data.
                if (loginName != LoginUtil.getHistoryUserName()) {
                    //清除继承 保留登陆账号
                    LoginUtil.clearPreUserData()
                }
                // Subscribers on the default EventBus are notified before the token and user name
                // are saved.
                EventBus.getDefault().post(MessageEvent(30027, "", null))
                val token = it.data!!
                LoginUtil.saveToken(token = token)
                //保存登陆账号
                LoginUtil.saveHistoryUserName(this, loginName)
                // Sets the shared flag in Constants.Cont before MainActivity is opened.
                Constants.Cont.TO_INDECTIFY_ACTIVITY = true
                //直接进首页
                finish()
                toActivity(MainActivity::class.java)
            },
            {
                dismissLoadingDialog()
                toast(it.message)
            }
        )
    }

    /**
     * The enabled state and the text color change together: white when enabled, color_B9B9B9 when
     * disabled.
     */
    private fun enableBtnMobile(isEnable: Boolean) {
        findViewById<Button>(R.id.btnNextMobile).isEnabled = isEnable
        if (isEnable) {
            findViewById<Button>(R.id.btnNextMobile).setTextColor(resources.getColor(R.color.white))
        } else {
            findViewById<Button>(R.id.btnNextMobile).setTextColor(resources.getColor(R.color.color_B9B9B9))
        }
    }

    private fun initTitle() {
        // The toolbar's own title is blanked so only the centered text view shows the heading. The
        // toolbar then becomes the action bar, and the immersion bar uses it as the title bar with
        // dark status bar text.
        findViewById<Toolbar>(R.id.toolbar).title = ""
        findViewById<TextView>(R.id.textCenterTitle).text = "注册"
        setSupportActionBar(findViewById(R.id.toolbar))
        immersionBar.titleBar(findViewById<View>(R.id.toolbar)).statusBarDarkFont(true, 0.2f).init()
    }
}
