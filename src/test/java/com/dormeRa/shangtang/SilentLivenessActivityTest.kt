/*
 * Robolectric tests of the liveness screen. Without camera and storage permissions, the screen
 * must finish with result code 2, an inner-error flag and a toast. With both permissions and a
 * back camera, the preview runs, each frame reaches the detector and pausing finishes the screen.
 * Result codes map to notices, with none for OK.
 */
package com.dormeRa.shangtang

import android.Manifest
import android.content.Intent
import android.hardware.Camera
import com.sensetime.liveness.silent.ui.camera.SenseCamera
import com.sensetime.liveness.silent.util.SilentLivenessUtil
import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SilentLivenessActivityTest {
    private fun start() = Robolectric.buildActivity(SilentLivenessActivity::class.java, Intent()).setup()

    /**
     * Grants both permissions; without this call, the start takes the error path.
     */
    private fun grant() = shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    @Test
    fun withoutPermissionReturnsAnInnerError() {
        val a = start().get()
        assertEquals(2, shadowOf(a).resultCode)
        assertTrue(shadowOf(a).resultIntent.getBooleanExtra("result_deal_error_inner", false))
        assertTrue(a.isFinishing)
        assertEquals("请先允许使用相机和存储权限", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun framesReachTheScreenAndPauseFinishes() {
        grant()
        // Registers one back-facing camera with the shadow, so the screen has a camera to open.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        val controller = start()
        // The camera field is private, so the test reads it by reflection.
        val sense = AbstractSilentLivenessActivity::class.java.getDeclaredField("mSenseCamera")
                .apply { isAccessible = true }.get(controller.get()) as SenseCamera
        val camera = shadowOf(sense.camera)
        assertTrue(camera.isPreviewing)
        val before = SilentLivenessUtil.getInstance().frames
        camera.invokePreviewCallback(ByteArray(8))
        // One preview callback of 8 bytes must add exactly one frame to the detector's count.
        assertEquals(before + 1, SilentLivenessUtil.getInstance().frames)
        controller.pause()
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun errorNoticesOfResultCodes() {
        // getErrorNotice isn't public, so reflection opens it; STID_E_DETECT_FAIL and STID_E_HACK
        // share one notice.
        val notice = AbstractSilentLivenessActivity::class.java
                .getDeclaredMethod("getErrorNotice", ResultCode::class.java).apply { isAccessible = true }
        val a = start().get()
        assertEquals("授权已过期", notice.invoke(a, ResultCode.STID_E_LICENSE_EXPIRE))
        assertEquals("检测失败，请重试", notice.invoke(a, ResultCode.STID_E_DETECT_FAIL))
        assertEquals("检测失败，请重试", notice.invoke(a, ResultCode.STID_E_HACK))
        assertNull(notice.invoke(a, ResultCode.OK))
    }
}
