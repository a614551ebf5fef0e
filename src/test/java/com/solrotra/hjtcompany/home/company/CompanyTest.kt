/*
 * Tests the join-company and leave-company screens, and the request shapes of several API calls,
 * against a MockWebServer. It checks requests, toasts, dialogs, finishing and EventBus events.
 * apply and leave each build a server with one route, open the screen and press next, so each test
 * only waits and asserts. Events records the type of every MessageEvent posted between register
 * and tearDown.
 */
package com.solrotra.hjtcompany.home.company

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.solrotra.hjtcompany.R
import com.solrotra.hjtcompany.apiServer
import com.solrotra.hjtcompany.domain.MessageEvent
import com.solrotra.hjtcompany.domain.UserInfo
import com.solrotra.hjtcompany.envelope
import com.solrotra.hjtcompany.idleUntil
import com.solrotra.hjtcompany.network.NetWorkUtil
import com.solrotra.hjtcompany.util.LoginUtil
import okhttp3.mockwebserver.MockWebServer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CompanyTest {
    class Events {
        val types = mutableListOf<Int>()
        @Subscribe fun on(e: MessageEvent) { types += e.type }
    }

    private val events = Events()
    private lateinit var server: MockWebServer

    @Before fun register() = EventBus.getDefault().register(events)

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(events)
        // server is lateinit, so every test must call apply, leave or apiServer before teardown,
        // or shutdown throws.
        server.shutdown()
    }

    private fun apply(code: Int): Activity {
        // The served company name differs from the intent's, so the success toast proves the name
        // is taken from the reply.
        server = apiServer("/app/company/bpm/applyjoin" to envelope(code, """{"comName":"城南集团"}"""))
        val intent = Intent().putExtra("comId", "c9").putExtra("comName", "城南")
                .putExtra("enumText", "张三").putExtra("mobile", "13812345678")
        val a = Robolectric.buildActivity(ApplyJoinCompanyActivity::class.java, intent).setup().get()
        // The tip must show the mobile number masked to its first three and last four digits.
        assertTrue(a.findViewById<TextView>(R.id.textTips).text.contains("（张三138****5678）发出申请，加入城南。"))
        a.findViewById<Button>(R.id.btnNext).performClick()
        return a
    }

    @Test
    fun applyJoinSendsTheCompanyAndFinishes() {
        val a = apply(200)
        idleUntil { a.isFinishing }
        assertEquals("/app/company/bpm/applyjoin?comId=c9", server.takeRequest().path)
        assertEquals("提交申请加入城南集团 成功", ShadowToast.getTextOfLatestToast())
        // A successful join posts exactly one event of type 30025; the failure case posts none and
        // keeps the screen open.
        assertEquals(listOf(30025), events.types)
    }

    @Test
    fun applyJoinFailureKeepsTheScreen() {
        val a = apply(500)
        idleUntil { ShadowToast.getTextOfLatestToast() == "msg500" }
        assertFalse(a.isFinishing)
        assertTrue(events.types.isEmpty())
    }

    private fun leave(code: Int, password: String): Activity {
        server = apiServer("/app/company/staff/offcompany" to envelope(code))
        // A negative code shuts the server down right after apiServer pointed the app at it, so
        // the request cannot connect and the network-failure toast is expected.
        if (code < 0) server.shutdown()
        LoginUtil.saveUserInfo(UserInfo().apply { comName = "城南" })
        val a = Robolectric.buildActivity(LeaveCompanyActivity::class.java, Intent()).setup().get()
        a.findViewById<EditText>(R.id.editTextPasswd).setText(password)
        a.findViewById<Button>(R.id.btnNext).performClick()
        return a
    }

    @Test
    fun leaveWithoutPasswordSendsNothing() {
        // A password of a single space counts as missing: a toast shows and no request reaches the
        // server.
        leave(200, " ")
        assertEquals("请输入登录密码", ShadowToast.getTextOfLatestToast())
        assertEquals(0, server.requestCount)
    }

    @Test
    fun leaveSendsTheUpperCaseMd5AndFinishes() {
        val a = leave(200, "abc123")
        idleUntil { a.isFinishing }
        val request = server.takeRequest()
        assertEquals("/app/company/staff/offcompany", request.path)
        // The password travels as a form field holding an upper-case hex digest of the entry,
        // never the plain text.
        assertEquals("password=E9127669AE41DA83E319FFEE3B3DE314", request.body.readUtf8())
        assertEquals(listOf(30031), events.types)
    }

    @Test
    fun passwordsTravelInTheBodyAndQueryKeysAreExact() {
        // With no routes every call gets the 404 envelope; only what was sent is checked.
        server = apiServer()
        val api = NetWorkUtil.create()
        api.applytransfer("c9", "a1", "P1").blockingFirst()
        api.removestaff("c9", "a1", "P2").blockingFirst()
        api.modifyPassword(hashMapOf("newPassword" to "P3")).blockingFirst()
        api.checkScanCode("c9", "q").blockingFirst()
        val requests = List(4) { server.takeRequest() }
        // Passwords appear only in form bodies and never in query strings, while checkScanCode
        // sends an empty body with exactly the keys comId and qrcode.
        assertEquals(listOf("password=P1", "password=P2", "newPassword=P3", ""), requests.map { it.body.readUtf8() })
        assertTrue(requests.none { it.path.contains("=P") })
        assertEquals("/app/qrauthorize/checkcode?comId=c9&qrcode=q", requests[3].path)
    }

    @Test
    fun adminGetsTheDialogNamingTheCompany() {
        // Code 40003 leads to a dialog naming the company saved by leave; the test waits until two
        // dialogs have been shown and checks the latest, whose positive button finishes the
        // screen.
        val a = leave(40003, "abc123")
        idleUntil { ShadowDialog.getShownDialogs().size == 2 }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.findViewById<TextView>(R.id.dialogMessage).text.contains("你当前为城南的企业管理员"))
        assertFalse(a.isFinishing)
        dialog.findViewById<TextView>(R.id.positiveButton).performClick()
        assertTrue(a.isFinishing)
    }

    @Test
    fun unreachableServerIsToastedAndTheScreenStays() {
        val a = leave(-1, "abc123")
        idleUntil { ShadowToast.getTextOfLatestToast() == "网络连接失败，请稍后重试" }
        assertFalse(a.isFinishing)
    }

    @Test
    fun notInACompanyToastsAndFinishes() {
        // Code 60038 toasts the server message, posts 30031 and finishes, just like success.
        val a = leave(60038, "abc123")
        idleUntil { a.isFinishing }
        assertEquals("msg60038", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(30031), events.types)
    }
}
