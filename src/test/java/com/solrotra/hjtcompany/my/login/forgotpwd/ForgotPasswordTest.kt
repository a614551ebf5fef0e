/*
 * Walks the forgotten-password flow: CheckMobileActivity requests and verifies an SMS code, then
 * starts ForgotPwdActivity, which sends the new password. resetWith types the same new password
 * twice and presses next. The first test starts the reset screen from the intent the check screen
 * produced, the error test from a hand-built one.
 */
package com.solrotra.hjtcompany.my.login.forgotpwd

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import com.solrotra.hjtcompany.R
import com.solrotra.hjtcompany.apiServer
import com.solrotra.hjtcompany.envelope
import com.solrotra.hjtcompany.idleUntil
import com.solrotra.hjtcompany.widget.TimeButton
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ForgotPasswordTest {
    private lateinit var server: MockWebServer

    @After
    fun tearDown() = server.shutdown()

    private fun resetWith(intent: Intent): ForgotPwdActivity {
        val a = Robolectric.buildActivity(ForgotPwdActivity::class.java, intent).setup().get()
        a.findViewById<EditText>(R.id.editTextPasswd).setText("abc12345")
        a.findViewById<EditText>(R.id.editTextPasswdAgain).setText("abc12345")
        a.findViewById<Button>(R.id.btnNext).performClick()
        return a
    }

    @Test
    fun checksTheCodeThenSetsANewPassword() {
        server = apiServer("/hjt/sms/getverifycode" to envelope(200),
                "/hjt/sms/checkverifycode" to envelope(200, "\"key7\""),
                "/app/company/account/resetpassword" to envelope(200))
        val check = Robolectric.buildActivity(CheckMobileActivity::class.java,
                Intent().putExtra("loginName", " 13800138000 ")).setup().get()
        assertEquals("13800138000", check.findViewById<EditText>(R.id.editTextMobile).text.toString())
        check.findViewById<TimeButton>(R.id.butonValidateCode).performClick()
        assertEquals("RESET_SECRET", server.takeRequest().requestUrl.queryParameter("business"))
        val next = check.findViewById<Button>(R.id.btnNextMobile)
        // A five-digit code keeps next disabled; six digits enable it.
        check.findViewById<EditText>(R.id.editTextValidateCode).setText("12345")
        assertFalse(next.isEnabled)
        check.findViewById<EditText>(R.id.editTextValidateCode).setText("123456")
        next.performClick()
        idleUntil { check.isFinishing }
        // The code goes out as a query parameter, and the reply's data string is passed on as the
        // key the reset request later sends.
        assertEquals("123456", server.takeRequest().requestUrl.queryParameter("verifycode"))
        val intent = shadowOf(check).nextStartedActivity
        assertEquals(ForgotPwdActivity::class.java.name, intent.component!!.className)

        val reset = resetWith(intent)
        idleUntil { reset.isFinishing }
        // The reset sends phone, statusKey and the password digest as query parameters, the same
        // digest the register test expects for the same password.
        val url = server.takeRequest().requestUrl
        assertEquals("/app/company/account/resetpassword", url.encodedPath())
        assertEquals("13800138000", url.queryParameter("phone"))
        assertEquals("key7", url.queryParameter("statusKey"))
        assertEquals("D6AF59B21A6292F06C80AE2CC4F3E404", url.queryParameter("password"))
    }

    @Test
    fun serverErrorIsToasted() {
        server = apiServer("/app/company/account/resetpassword" to envelope(60001, message = "key expired"))
        // The extras mobile and statusKey are enough to open the reset screen; a non-200 code
        // toasts the server message and keeps the screen open.
        val a = resetWith(Intent().putExtra("mobile", "13800138000").putExtra("statusKey", "old"))
        idleUntil { ShadowToast.getTextOfLatestToast() == "key expired" }
        assertFalse(a.isFinishing)
    }
}
