/*
 * Runs the real launch path once and prints what it finds instead of asserting, so its result is
 * read from the test output.
 */
package com.solrotra.hjtcompany

import android.content.Intent
import android.webkit.WebView
import com.solrotra.hjtcompany.update.UpdateUtil
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Starts the app from its launcher intent against the server of -Dhjt.baseUrl (README: "Start the app"). */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java,
                Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        println("home page: " + shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        // Polls for up to five seconds, idling the main looper every 50 ms, because
        // UpdateUtil.mApkInfo is only filled by a reply delivered there; if it stays null the run
        // still passes and prints none.
        val end = System.currentTimeMillis() + 5000
        while (UpdateUtil.mApkInfo == null && System.currentTimeMillis() < end) {
            shadowOf(activity.mainLooper).idle()
            Thread.sleep(50)
        }
        println("newer build: " + (UpdateUtil.mApkInfo?.let { "v${it.versionName} at ${it.url}" } ?: "none"))
    }
}
