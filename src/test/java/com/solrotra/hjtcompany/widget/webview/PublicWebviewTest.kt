package com.solrotra.hjtcompany.widget.webview

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import com.solrotra.hjtcompany.MainActivity
import com.solrotra.hjtcompany.R
import com.solrotra.hjtcompany.apiServer
import com.solrotra.hjtcompany.util.Constants.Cont.webHost
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PublicWebviewTest {
    private fun started(url: String) = Robolectric.buildActivity(Activity::class.java).get().let {
        PublicWebviewActivity.toActivity(it, url)
        shadowOf(it).nextStartedActivity
    }

    @Test
    fun toActivityAndFirstUrlRule() {
        assertEquals("https://x.example/a", started("https://x.example/a").getStringExtra("url"))
        val intent = started("help?from=app").putExtra("fristUrl", "help")
        assertEquals(PublicWebviewActivity::class.java.name, intent.component!!.className)
        assertEquals(webHost + "help?from=app", intent.getStringExtra("url"))

        val screen = Robolectric.buildActivity(PublicWebviewActivity::class.java, intent).setup().get()
        val web = screen.findViewById<WebView>(R.id.webView)
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, webHost + "help/detail")
        shadowOf(web).setCanGoBack(true)
        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertEquals(1, shadowOf(web).goBackInvocations)
        assertFalse(screen.isFinishing)
        web.loadUrl(webHost + "help?from=app")
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun mainActivityHostsFragmentWithTitleBar() {
        val server = apiServer()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val web = main.findViewById<WebView>(R.id.webView)
        shadowOf(web).setCanGoBack(true)
        main.findViewById<View>(R.id.btnClose).performClick()
        assertEquals(1, shadowOf(web).goBackInvocations)
        main.findViewById<View>(R.id.textClose).performClick()
        assertTrue(main.isFinishing)
        server.shutdown()
    }
}
