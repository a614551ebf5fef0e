/*
 * Screen for setting a new password. It sets up the toolbar, then on the next button checks the
 * two entries. It sends the phone, the status key and the hashed password to the server, and
 * closes on success.
 */
package com.solrotra.hjtcompany.my.login.forgotpwd

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.android.framework.extension.toast
import com.solrotra.hjtcompany.R
import com.solrotra.hjtcompany.base.MyBaseActivity
import com.solrotra.hjtcompany.extension.call
import com.solrotra.hjtcompany.network.NetWorkUtil
import com.solrotra.hjtcompany.util.StringUtil

/** Sets a new password for the "mobile" extra, with the "statusKey" its code check gave. */
class ForgotPwdActivity : MyBaseActivity() {

    override fun setLayoutId(): Int = R.layout.activity_forgot_pwd

    override fun onInitView(savedInstanceState: Bundle?) {
        findViewById<Toolbar>(R.id.toolbar).title = ""
        findViewById<TextView>(R.id.textCenterTitle).text = "重置密码"
        setSupportActionBar(findViewById(R.id.toolbar))
        immersionBar.titleBar(findViewById<Toolbar>(R.id.toolbar)).statusBarDarkFont(true, 0.2f).init()
        findViewById<Button>(R.id.btnNext).setOnClickListener { resetPassword() }
    }

    private fun resetPassword() {
        val password = findViewById<EditText>(R.id.editTextPasswd).text.toString().trim()
        val again = findViewById<EditText>(R.id.editTextPasswdAgain).text.toString().trim()
        // Both rules must hold: checkPWD wants only letters and digits with at least one of each,
        // and the length must be 8 to 16. For example, abc12345 passes, and 12345678 fails for
        // lacking a letter.
        if (!StringUtil.checkPWD(password) || password.length !in 8..16) {
            toast("请输入8~16位密码，含数字和英文")
            return
        }
        if (password != again) {
            toast("两次输入的密码不一致")
            return
        }
        val param = HashMap<String, String>()
        param["phone"] = intent.getStringExtra("mobile") ?: ""
        param["statusKey"] = intent.getStringExtra("statusKey") ?: ""
        // Sent as the uppercase hex of its MD5 digest, 32 characters, rather than as typed.
        param["password"] = StringUtil.md5ToHex(password).toUpperCase()
        // The dialog is dismissed in both callbacks, so it can't stay up after the call ends.
        showLoadingDialog()
        NetWorkUtil.create().resetPassword(param).call({
            dismissLoadingDialog()
            toast("密码重置成功，请重新登录")
            finish()
        }, {
            dismissLoadingDialog()
            toast(it.message)
        })
    }
}
