/*
 * Exercises CompanyIdentifyActivity's handling of bridge URLs, back navigation, the file chooser
 * and the event posted on destroy. call hands the WebViewClient a URL whose path after base/ names
 * a bridge method with its query, and back presses the back key and returns the WebView URL that
 * follows. The test class itself subscribes to EventBus to record event types.
 */
package com.solrotra.hjtcompany.home.company.identify

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.TextView
import com.solrotra.hjtcompany.R
import com.solrotra.hjtcompany.domain.MessageEvent
import com.solrotra.hjtcompany.domain.UserInfo
import com.solrotra.hjtcompany.util.Constants.Cont.webHost
import com.solrotra.hjtcompany.util.LoginUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CompanyIdentifyActivityTest {
    /**
     * Filled by onEvent only while the test is registered, which happens only in
     * bridgeCallsAndRefreshUnlessCertified.
     */
    private val events = mutableListOf<Int>()

    @Subscribe
    fun onEvent(event: MessageEvent) {
        events.add(event.type)
    }

    private fun open(page: String) =
            Robolectric.buildActivity(CompanyIdentifyActivity::class.java, Intent().putExtra("url", webHost + page)).setup()

    private fun web(activity: CompanyIdentifyActivity) = activity.findViewById<WebView>(R.id.webView)

    /**
     * The host differs from webHost, so the screen is shown to act on the path and query of the
     * URL, not its host.
     */
    private fun call(activity: CompanyIdentifyActivity, bridge: String) =
            shadowOf(web(activity)).webViewClient.shouldOverrideUrlLoading(web(activity), "https://h5.example/base/$bridge")

    private fun back(activity: CompanyIdentifyActivity): String? {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        return web(activity).url
    }

    @Test
    fun backFollowsTheResult() {
        val activity = open("certification_identity_result").get()
        // After a failed result, back leads to the choice-type page; after success it leads to the
        // process page, and a further back finishes the screen.
        call(activity, "getIndentityResult?indentity_result=fail")
        assertEquals(webHost + "certification_identity_choice_type", back(activity))
        // Reloading the result page between the two calls makes the second back start from that
        // page again.
        web(activity).loadUrl(webHost + "certification_identity_result")
        call(activity, "getIndentityResult?indentity_result=success")
        assertEquals(webHost + "certification_process", back(activity))
        back(activity)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun bridgeCallsAndRefreshUnlessCertified() {
        EventBus.getDefault().register(this)
        LoginUtil.saveUserInfo(UserInfo().apply { status = 4 })
        // With status 4 saved, destroying the screen posts nothing; after clearing user data,
        // destroy posts exactly one event of type 10104.
        open("certification_process").destroy()
        assertTrue(events.isEmpty())

        LoginUtil.clearPreUserData()
        val screen = open("certification_process")
        // shareEnterpriseFile must show a dialog whose message is the fileUrl query value.
        call(screen.get(), "shareEnterpriseFile?fileUrl=https://x/y.pdf")
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("https://x/y.pdf", dialog.findViewById<TextView>(R.id.dialogMessage).text.toString())
        call(screen.get(), "getTypeisOnlyIdentity")
        // getTypeisOnlyIdentity is answered by running callBackOnlyIdentity(false) in the page
        // when the intent carries only the url extra.
        assertEquals("javascript:callBackOnlyIdentity(false)", web(screen.get()).url)
        screen.destroy()
        assertEquals(listOf(10104), events)
        EventBus.getDefault().unregister(this)
    }

    @Test
    fun uploadPicksOneImageForThePage() {
        val activity = open("certification_enterprise_upload").get()
        val picked = mutableListOf<List<Uri>?>()
        val callback = ValueCallback<Array<Uri>?> { picked.add(it?.toList()) }
        // Each call must get true from onShowFileChooser and start an ACTION_GET_CONTENT request
        // for one image, whose intent is returned for the result.
        fun choose(): Intent {
            assertTrue(shadowOf(web(activity)).webChromeClient.onShowFileChooser(web(activity), callback, null))
            return shadowOf(activity).nextStartedActivityForResult.intent
        }
        val request = choose()
        assertEquals(Intent.ACTION_GET_CONTENT, request.action)
        assertEquals("image/*", request.type)
        assertFalse(request.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, true))
        val file = Uri.parse("content://media/external/images/1")
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(file))
        // An OK result hands the callback the one chosen URI, and a cancel hands it null, so the
        // callback fires once per chooser.
        shadowOf(activity).receiveResult(choose(), Activity.RESULT_CANCELED, null)
        assertEquals(listOf(listOf(file), null), picked)
    }
}
