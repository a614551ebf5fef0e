/*
 * Drives the transit list and search screens by calling their captured WebViewClient callbacks and
 * title-bar buttons directly, since Robolectric's WebView loads no real page. open passes the page
 * as the "url" extra that each screen loads during setup.
 */
package com.solrotra.hjtcompany.home.collection.transition

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import com.solrotra.hjtcompany.R
import com.solrotra.hjtcompany.util.Constants.Cont.webHost
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TransitionTest {
    private fun open(clazz: Class<out android.app.Activity>, page: String) =
            Robolectric.buildActivity(clazz, Intent().putExtra("url", webHost + page)).setup().get()

    @Test
    fun rightOpensSearchAndEntranceBackToList() {
        val list = open(TransitionListActivity::class.java, "quickEntrance?from=app")
        val web = list.findViewById<WebView>(R.id.webView)
        // The test fires onPageFinished itself before clicking the right button, which then must
        // start the search screen with the search page as its url.
        shadowOf(web).webViewClient.onPageFinished(web, web.url)
        list.findViewById<View>(R.id.btnRight).performClick()
        val search = shadowOf(list).nextStartedActivity
        assertEquals(SearchTransitionActivity::class.java.name, search.component!!.className)
        assertEquals(webHost + "search?from=app", search.getStringExtra("url"))

        // Following a link to the entrance detail and marking the history as able to go back makes
        // the first back press return to the list page; the second press finishes the screen.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, webHost + "entranceinfo?id=7")
        shadowOf(web).setCanGoBack(true)
        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        list.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertEquals(webHost + "quickEntrance?from=app", web.url)
        list.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertTrue(list.isFinishing)
    }

    @Test
    fun searchQuotesKeywordAndToastsOnEmpty() {
        val screen = open(SearchTransitionActivity::class.java, "search?from=app")
        val web = screen.findViewById<WebView>(R.id.webView)
        val go = screen.findViewById<View>(R.id.textRight)
        // With an empty box, the click toasts and leaves the URL unchanged; with text, the keyword
        // goes to searchEvent as a quoted string with its inner double quote escaped.
        go.performClick()
        assertEquals("请输入要搜索的内容", ShadowToast.getTextOfLatestToast())
        assertEquals(webHost + "search?from=app", web.url)
        screen.findViewById<EditText>(R.id.editSearch).setText("钢\"筋")
        go.performClick()
        assertEquals("javascript:searchEvent(\"钢\\\"筋\")", web.url)
    }
}
