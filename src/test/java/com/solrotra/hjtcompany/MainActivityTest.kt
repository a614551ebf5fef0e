/*
 * Launches MainActivity from its launcher intent under Robolectric, against a MockWebServer built
 * by apiServer. It checks which home page the WebView loads, which activity is started next and
 * which API requests go out. Each test sets the saved token and the
 * Constants.Cont.TO_INDECTIFY_ACTIVITY flag before launching, because launch reads them during
 * setup. tearDown shuts down whichever server the test created.
 */
package com.solrotra.hjtcompany

import android.content.Intent
import android.webkit.WebView
import com.solrotra.hjtcompany.home.company.identify.CompanyIdentifyActivity
import com.solrotra.hjtcompany.util.Constants
import com.solrotra.hjtcompany.util.LoginUtil
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private var server: MockWebServer? = null

    @After
    fun tearDown() {
        // The null-safe call keeps teardown from throwing when a test fails before it assigns
        // server.
        server?.shutdown()
    }

    private fun launch() = Robolectric.buildActivity(MainActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()

    @Test
    fun startsOnTheHomePageAndLoadsTheUserOnce() {
        server = apiServer("/app/company/index/userinfo" to envelope(200, """{"comName":"城南","status":4}"""),
                "/admin/app/getupgradeinfo" to envelope(200, """{"upgradeWay":1,"versionCode":1}"""))
        LoginUtil.saveToken("t1")
        // With the flag true, the launch also starts CompanyIdentifyActivity on the process page,
        // and the assertion after it shows the launch resets the flag to false.
        Constants.Cont.TO_INDECTIFY_ACTIVITY = true

        val activity = launch()
        val home = activity.findViewById<WebView>(R.id.webView)
        assertEquals(Constants.Cont.webHost + "index?from=app", shadowOf(home).lastLoadedUrl)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(CompanyIdentifyActivity::class.java.name, next.component!!.className)
        assertEquals(Constants.Cont.webHost + "certification_process", next.getStringExtra("url"))
        assertFalse(Constants.Cont.TO_INDECTIFY_ACTIVITY)
        // The user-info reply comes back on the main looper from another thread, so the test idles
        // until the saved company name matches the served one; the first recorded request must
        // carry the saved token as its header.
        idleUntil { LoginUtil.getComName() == "城南" }
        assertEquals("t1", server!!.takeRequest().getHeader("token"))
    }

    @Test
    fun withoutTokenOrFlagOpensNothingElse() {
        server = apiServer()
        LoginUtil.clearPreUserData()
        Constants.Cont.TO_INDECTIFY_ACTIVITY = false
        val activity = launch()
        assertNull(shadowOf(activity).nextStartedActivity)
        // Waits for the one request this launch makes; its path shows the upgrade check sends the
        // package name and version code as query parameters.
        idleUntil { server!!.requestCount == 1 }
        assertEquals("/admin/app/getupgradeinfo?packageName=com.solrotra.hjtcompany&versionCode=1", server!!.takeRequest().path)
    }
}
