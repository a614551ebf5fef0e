/*
 * Runs registration through the UI against a MockWebServer: SMS code request, enabling of the next
 * button, register, automatic login and the start of MainActivity. open only fills the three
 * fields, and each test clicks from there. tearDown requires every test to assign server.
 */
package com.solrotra.hjtcompany.my.login

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import com.solrotra.hjtcompany.MainActivity
import com.solrotra.hjtcompany.R
import com.solrotra.hjtcompany.apiServer
import com.solrotra.hjtcompany.envelope
import com.solrotra.hjtcompany.idleUntil
import com.solrotra.hjtcompany.util.Constants
import com.solrotra.hjtcompany.util.LoginUtil
import com.solrotra.hjtcompany.widget.TimeButton
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RegisterActivityTest {
    private val md5 = "D6B0AB7F1C8AB8F514DB9A6D85DE160A" // MD5 of abc12345
    private lateinit var server: MockWebServer

    @After
    fun tearDown() = server.shutdown()

    private fun open(mobile: String, code: String, password: String): RegisterActivity {
        val a = Robolectric.buildActivity(RegisterActivity::class.java, Intent()).setup().get()
        a.findViewById<EditText>(R.id.editTextMobile).setText(mobile)
        a.findViewById<EditText>(R.id.editTextValidateCode).setText(code)
        a.findViewById<EditText>(R.id.editTextPasswd).setText(password)
        return a
    }

    @Test
    fun registersLogsInAndGoesHome() {
        server = apiServer("/hjt/sms/getverifycode" to envelope(200),
                "/app/company/account/register" to envelope(200),
                "/app/company/account/login" to envelope(200, "\"tok9\""))
        Constants.Cont.TO_INDECTIFY_ACTIVITY = false
        // The empty code keeps next disabled; typing six digits enables it, and toggling the
        // agreement image off disables it again.
        val a = open("13800138000", "", "abc12345")
        val next = a.findViewById<Button>(R.id.btnNextMobile)
        assertFalse(next.isEnabled)
        a.findViewById<TimeButton>(R.id.butonValidateCode).performClick()
        // The SMS request names its purpose in the business query parameter, SIGN_UP here.
        assertEquals("SIGN_UP", server.takeRequest().requestUrl.queryParameter("business"))
        a.findViewById<EditText>(R.id.editTextValidateCode).setText("123456")
        assertTrue(next.isEnabled)
        val agree = a.findViewById<ImageView>(R.id.imgAgree)
        agree.performClick()
        assertFalse(next.isEnabled)
        agree.performClick()
        next.performClick()
        // After next, register and then login are sent as JSON bodies in that order, both with the
        // same upper-case password digest; the login reply's data string becomes the saved token.
        idleUntil { a.isFinishing }
        val reg = JSONObject(server.takeRequest().body.readUtf8())
        assertEquals("123456", reg.getString("verifycode"))
        assertEquals(md5, reg.getString("password"))
        val login = JSONObject(server.takeRequest().body.readUtf8())
        assertEquals("13800138000", login.getString("loginName"))
        assertEquals(md5, login.getString("password"))
        assertEquals("tok9", LoginUtil.getToken())
        assertEquals("13800138000", LoginUtil.getHistoryUserName())
        // A successful registration sets the flag, so MainActivity, started next, will also open
        // the identity screen, as MainActivityTest shows.
        assertTrue(Constants.Cont.TO_INDECTIFY_ACTIVITY)
        assertEquals(MainActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }

    @Test
    fun shortPhoneOrWeakPasswordSendsNothing() {
        server = apiServer()
        // A ten-digit phone and a password without digits make each button toast and send nothing.
        val a = open("1380013800", "123456", "abcdefgh")
        val sms = a.findViewById<TimeButton>(R.id.butonValidateCode)
        sms.performClick()
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast())
        // The timer button keeps its initial label, so the countdown never starts on a bad number.
        assertEquals("获取验证码", sms.text.toString())
        a.findViewById<Button>(R.id.btnNextMobile).performClick()
        assertEquals("请输入8~16位密码，含数字和英文", ShadowToast.getTextOfLatestToast())
        // Idling the looper lets any posted work run before checking that no request reached the
        // server.
        shadowOf(a.mainLooper).idle()
        assertEquals(0, server.requestCount)
    }
}
