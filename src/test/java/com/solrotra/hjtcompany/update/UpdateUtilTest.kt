package com.solrotra.hjtcompany.update

import android.content.Intent
import android.os.Looper
import android.view.View
import com.liulishuo.filedownloader.services.FileDownloadService
import com.pgyersdk.update.PgyUpdateManager
import com.solrotra.hjtcompany.App
import com.solrotra.hjtcompany.R
import com.solrotra.hjtcompany.apiServer
import com.solrotra.hjtcompany.domain.ApkInfo
import com.solrotra.hjtcompany.domain.MessageEvent
import com.solrotra.hjtcompany.envelope
import com.solrotra.hjtcompany.my.setting.AboutActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import okhttp3.mockwebserver.MockWebServer
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class UpdateUtilTest {
    private lateinit var server: MockWebServer

    @Before
    fun setUp() {
        UpdateUtil.mApkInfo = null
        UpdateUtil.mUpdateDialog = null
        // fileDownPath is fixed once per sandbox, while each test gets its own external storage
        ShadowEnvironment.setExternalStorageDirectory(File(UpdateUtil.fileDownPath).parentFile!!.toPath())
        EventBus.getDefault().removeAllStickyEvents()
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        server.shutdown()
        RxJavaPlugins.reset()
    }

    private fun upgrade(data: String): MessageEvent? {
        server = apiServer("/admin/app/getupgradeinfo" to envelope(200, data))
        UpdateUtil.checkUpdate(App.app)
        shadowOf(Looper.getMainLooper()).idle()
        return EventBus.getDefault().getStickyEvent(MessageEvent::class.java)
    }

    @Test
    fun checkUpdateKeepsOnlyANewerBuildAndHandsWay2ToPgyer() {
        assertNull(upgrade("""{"upgradeWay":1,"versionCode":1,"url":"u"}"""))
        assertNull(UpdateUtil.mApkInfo)
        server.shutdown()
        val checks = PgyUpdateManager.checks
        assertNull(upgrade("""{"upgradeWay":2}"""))
        assertEquals(checks + 1, PgyUpdateManager.checks)
        server.shutdown()
        assertEquals(10107, upgrade("""{"upgradeWay":1,"versionCode":2,"versionName":"2.0","url":"u","forceUpdate":1}""")!!.type)
        val info = UpdateUtil.mApkInfo!!
        assertEquals(listOf("2", "2.0", "u", true), listOf(info.versionCode, info.versionName, info.url, info.forceUpdate))
    }

    /** Confirms the update dialog of the About screen and runs FileDownloader until [done]. */
    private fun download(url: String, done: () -> Boolean) {
        UpdateUtil.mApkInfo = ApkInfo().apply { versionCode = "2"; versionName = "2.0"; this.url = url }
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.superTextVersion).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positiveButton).performClick()
        var loops = 0
        while (!done()) {
            check(loops++ < 1000) { "download did not end" }
            shadowOf(App.app).nextStartedService?.let {  // started from FileDownloader's own thread
                Robolectric.buildService(FileDownloadService.SharedMainProcessService::class.java, it).create().startCommand(0, 1)
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(5)
        }
    }

    @Test
    fun confirmDownloadsTheApkAndStartsItsInstall() {
        server = apiServer("/apk" to "APK-BODY")
        var install: Intent? = null
        download(server.url("/apk").toString()) { install = shadowOf(App.app).nextStartedActivity; install != null }
        assertEquals("APK-BODY", File(UpdateUtil.downPath).readText())
        assertEquals(Intent.ACTION_VIEW, install!!.action)
        assertEquals("com.solrotra.hjtcompany.fileprovider", install!!.data!!.authority)
    }

    @Test
    fun aFailedDownloadIsToasted() {
        server = apiServer()
        val url = server.url("/apk").toString()
        server.shutdown()
        download(url) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("网络连接失败，请联网重试", ShadowToast.getTextOfLatestToast())
    }
}
