/*
 * Tests the About screen: version row text and click behaviour read from UpdateUtil.mApkInfo, the
 * links to intro and agreement pages, and the push-message switch with its confirmation dialog.
 * launch sets mApkInfo before building the screen because the screen reads it during setup; a null
 * url means no newer build is offered.
 */
package com.solrotra.hjtcompany.my.setting

import android.content.ContextWrapper
import android.view.View
import android.widget.Switch
import android.widget.TextView
import cn.jpush.android.api.JPushInterface
import com.allen.library.SuperTextView
import com.solrotra.hjtcompany.App
import com.solrotra.hjtcompany.R
import com.solrotra.hjtcompany.domain.ApkInfo
import com.solrotra.hjtcompany.update.UpdateUtil
import com.solrotra.hjtcompany.util.SharedPreXML
import com.solrotra.hjtcompany.widget.webview.PublicWebviewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {
    private fun launch(url: String?): AboutActivity {
        UpdateUtil.mApkInfo = ApkInfo().apply { versionName = "2.0"; this.url = url }
        return Robolectric.buildActivity(AboutActivity::class.java).setup().get()
    }

    /**
     * Picks a child view of a SuperTextView row by index; the tests use 1 for the version text and
     * 2 for the switch.
     */
    private fun AboutActivity.row(id: Int, child: Int) = findViewById<SuperTextView>(id).getChildAt(child)

    @Test
    fun versionRowLabelsAndClick() {
        var activity = launch(null)
        // With no url the row text is empty and a click only toasts; with a url the text names
        // version 2.0 and a click opens a dialog.
        assertEquals("版本号：v1.0.0", activity.findViewById<TextView>(R.id.textVersion).text.toString())
        assertEquals("", (activity.row(R.id.superTextVersion, 1) as TextView).text.toString())
        activity.findViewById<View>(R.id.superTextVersion).performClick()
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast())
        activity = launch("u")
        assertEquals("有新版本 V 2.0", (activity.row(R.id.superTextVersion, 1) as TextView).text.toString())
        activity.findViewById<View>(R.id.superTextVersion).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.negativeButton).performClick()
        activity = launch("u")  // a later screen gets a dialog of its own window
        activity.findViewById<View>(R.id.superTextVersion).performClick()
        // The newest dialog's base context must be the newest activity, not the one from an
        // earlier launch.
        assertSame(activity, (ShadowDialog.getLatestDialog().context as ContextWrapper).baseContext)
    }

    @Test
    fun opensTheIntroAndAgreementPages() {
        val activity = launch(null)
        for ((id, page) in listOf(R.id.superTextAbout to "worker-about/about.html", R.id.superTextAboutUser to "mobile/mobile-agreement.html")) {
            activity.findViewById<View>(id).performClick()
            val next = shadowOf(activity).nextStartedActivity
            assertEquals(PublicWebviewActivity::class.java.name, next.component!!.className)
            // Both rows open PublicWebviewActivity with the matching static page under the same
            // path.
            assertEquals("https://h5.example/const-h5-static/GXB/$page", next.getStringExtra("url"))
        }
    }

    @Test
    fun pushSwitchConfirmsOffAndResumesOn() {
        val switch = launch(null).row(R.id.stvClosePushMessage, 2) as Switch
        // Each state snapshot is the switch, the saved preference (defaulting to true) and
        // JPushInterface.stopped.
        val state = { listOf(switch.isChecked, SharedPreXML(App.app).getBoolean("PUSH_MESSAGE_SWITCH_XML", true), JPushInterface.stopped) }
        val turnOffAnd = { button: Int ->
            switch.isChecked = false
            assertTrue(ShadowDialog.getLatestDialog().isShowing)
            ShadowDialog.getLatestDialog().findViewById<View>(button).performClick()
        }
        // Cancelling the dialog restores the switch and changes nothing; confirming saves false
        // and stops push; switching back on saves true and resumes push with no dialog.
        assertEquals(listOf(true, true, false), state())
        turnOffAnd(R.id.negativeButton)
        assertEquals(listOf(true, true, false), state())
        turnOffAnd(R.id.positiveButton)
        assertEquals(listOf(false, false, true), state())
        switch.isChecked = true
        assertEquals(listOf(true, true, false), state())
    }
}
