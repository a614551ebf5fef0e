/*
 * Checks the title-bar buttons EquipmentActivity drives from page events and bridge calls, and
 * that four WebView screens close on the first back press when no url extra was given.
 */
package com.solrotra.hjtcompany.home.equipment

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.solrotra.hjtcompany.R
import com.solrotra.hjtcompany.home.collection.transition.TransitionListActivity
import com.solrotra.hjtcompany.home.company.identify.CompanyIdentifyActivity
import com.solrotra.hjtcompany.util.Constants.Cont.webHost
import com.solrotra.hjtcompany.widget.webview.PublicWebviewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EquipmentActivityTest {
    @Test
    fun helpOnlyOnEquipmentPageAndRightTextFromPage() {
        val activity = Robolectric.buildActivity(EquipmentActivity::class.java,
                Intent().putExtra("url", webHost + "equipment?from=app")).setup().get()
        val web = activity.findViewById<WebView>(R.id.webView)
        val client = shadowOf(web).webViewClient
        val help = activity.findViewById<View>(R.id.btnRight)
        val right = activity.findViewById<TextView>(R.id.textRight)
        // The help button shows only after the equipment page finishes; clicking it loads the
        // EquipmentHelp page, and once that page finishes the button hides.
        client.onPageFinished(web, web.url)
        assertEquals(View.VISIBLE, help.visibility)
        help.performClick()
        assertEquals(webHost + "EquipmentHelp?from=app", web.url)
        client.onPageFinished(web, web.url)
        assertEquals(View.GONE, help.visibility)

        // The setRightTextNavButton bridge sets the right text and keeps the callback name;
        // clicking the text runs that callback in the page, and the next page start hides the text
        // again.
        client.shouldOverrideUrlLoading(web, "https://h5.example/base/setRightTextNavButton?text=保存&callback=onSave")
        assertEquals("保存", right.text.toString())
        right.performClick()
        assertEquals("javascript:onSave()", web.url)
        client.onPageStarted(web, webHost + "next", null)
        assertEquals(View.GONE, right.visibility)
    }

    @Test
    fun backBeforeAnyPageCloses() {
        for (screen in listOf(EquipmentActivity::class.java, TransitionListActivity::class.java,
                CompanyIdentifyActivity::class.java, PublicWebviewActivity::class.java)) {
            // Without a url extra the WebView has no history, so back must finish each of the four
            // screens.
            val activity = Robolectric.buildActivity(screen).setup().get()
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
            assertTrue(activity.isFinishing)
        }
    }
}
