/*
 * Runs a silent liveness face check on a full-screen camera preview. It first requires camera and
 * storage permissions, then builds a camera with a requested 320x240 preview and leaves the title
 * and the restart logic to subclasses. onInitView builds mSenseCamera. onResume hands the camera
 * to the preview view, registers this activity for preview frames, and starts the liveness utility
 * only once mIsInitialized is true. onPause stops both and finishes the screen, so leaving it ends
 * the session, and getErrorNotice turns SDK result codes into localized messages.
 */
package com.dormeRa.shangtang

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.hardware.Camera
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import com.android.framework.extension.toast
import com.solrotra.gxbcompany.R
import com.solrotra.hjtcompany.base.MyBaseActivity
import com.solrotra.hjtcompany.util.LogUtils
import com.sensetime.liveness.silent.ui.camera.SenseCamera
import com.sensetime.liveness.silent.ui.camera.SenseCameraPreview
import com.sensetime.liveness.silent.util.SilentLivenessUtil
import com.sensetime.liveness.silent.util.ToastUtil
import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode

/**
 * The class is abstract and does not implement onPreviewFrame, so each concrete subclass must
 * handle the camera frames that onResume routes to it.
 */
abstract class AbstractSilentLivenessActivity :  MyBaseActivity(), Camera.PreviewCallback,
    SenseCameraPreview.StartListener {
    companion object {
        val CANCEL_INITIATIVE = 0x101 // 主动关闭
        /**
         * This extra key is set to true in the result intent, with result code 2, when the
         * permission check fails during setup.
         */
        val RESULT_DEAL_ERROR_INNER = "result_deal_error_inner"

        val TAG = "商汤人脸"
    }

    /**
     * This class only reads the flag. Until it is true, onResume skips starting the liveness
     * utility, though the preview and the frame callback are still set up.
     */
    var mIsInitialized = false
    protected var mSenseCamera: SenseCamera? = null
    /**
     * This class only ever clears the flag, in onPause.
     */
    protected var mStartInputData = false


    override fun setLayoutId(): Int {
        return R.layout.activity_gjt_liveness_silent
    }

    override fun onInitView(savedInstanceState: Bundle?) {
        LogUtils.d("zc","打开扫脸 AbstractSilentLivenessActivity  3")
        // On Lollipop and later the status bar is made transparent, and the layout flags let
        // content draw under it while keeping the insets stable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
            val decorView = window.decorView
            val option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            decorView.systemUiVisibility = option
        }
        // On M and later the translucent navigation flag is cleared as well, and the transparent
        // status bar settings are applied again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        }

        // Both permissions must be granted. Otherwise the result is set to code 2 with the error
        // extra, and the method returns before any camera is built, leaving mSenseCamera null.
        if (!checkPermission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            val data = Intent()
            data.putExtra(RESULT_DEAL_ERROR_INNER, true)
            val error = getString(R.string.common_silent_no_permissions)
            showError(error)
            setResult(2,data)
            LogUtils.d("zc","打开扫脸 AbstractSilentLivenessActivity  314 - 打开相机失败  ")
            finish()
            return
        }

        initTitle()

        val cameraPreview = findViewById<SenseCameraPreview>(com.solrotra.hjtcompany.R.id.mCameraPreviewView)
        cameraPreview!!.setStartListener(this)
        // The front camera is used only when the "frontCamera" extra is true; a missing extra
        // defaults to the back camera.
        val cameraFacing =  if (intent.getBooleanExtra("frontCamera",false)) Camera.CameraInfo.CAMERA_FACING_FRONT else Camera.CameraInfo.CAMERA_FACING_BACK
        mSenseCamera = SenseCamera.Builder(this)
            .setFacing(cameraFacing)
            .setRequestedPreviewSize(320, 240)
            .build()
    }

    override fun onResume() {
        super.onResume()
        LogUtils.d("zc","打开扫脸 onResume  311 - start")

        val cameraPreview = findViewById<SenseCameraPreview>(com.solrotra.hjtcompany.R.id.mCameraPreviewView)
        // This runs on every resume because onInitView only builds the camera and does not start
        // it.
        cameraPreview!!.start(mSenseCamera)


        LogUtils.d("zc","打开扫脸 onResume  setOnPreviewFrameCallback - start")

        // The null check covers the case where onInitView returned early without building a
        // camera.
        if (mSenseCamera != null) {
            mSenseCamera!!.setOnPreviewFrameCallback(this)
        }
        if (mIsInitialized) {
            LogUtils.d("zc","打开扫脸 onResume  setOnPreviewFrameCallback - SilentLivenessUtil.getInstance().start()")
            SilentLivenessUtil.getInstance().start()
        } else {
            LogUtils.d("zc","初始化未完成 SilentLivenessUtil.getInstance().start()")
        }
    }

    /**
     * Liveness and the preview are stopped first. The activity then finishes unless it is already
     * finishing, so a paused check is never resumed.
     */
    override fun onPause() {
        super.onPause()
        mStartInputData = false
        dismissLoadingDialog()
        SilentLivenessUtil.getInstance().stop()
        val cameraPreview = findViewById<SenseCameraPreview>(com.solrotra.hjtcompany.R.id.mCameraPreviewView)
        cameraPreview!!.stop()

        if (!isFinishing) {
            LogUtils.d("zc","打开扫脸 AbstractSilentLivenessActivity  312 -   ")
            finish()
        }
    }

    /**
     * The preview reports a failed camera start through this callback. The user sees a toast and
     * the screen closes unless it is already closing.
     */
    override fun onFail() {
        toast("打开相机失败")
        if (!this.isFinishing) {
            LogUtils.d("zc","打开扫脸 AbstractSilentLivenessActivity  313 - 打开相机失败  ")
            finish()
        }
    }

    /**
     * An empty argument list returns true. Below M, permissions are granted at install time, so
     * the method also returns true there. Otherwise it returns false at the first permission not
     * granted; for example, CAMERA granted but WRITE_EXTERNAL_STORAGE denied gives false.
     */
    protected fun checkPermission(vararg permissions: String): Boolean {
        if (permissions.size < 1) {
            return true
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true
        }

        for (permission in permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }

        return true
    }

    /**
     * Posting to the UI thread lets this be called from any thread. An empty message shows
     * nothing.
     */
    protected fun showError(errorMessage: String) {
        runOnUiThread {
            if (!TextUtils.isEmpty(errorMessage)) {
                ToastUtil.show(this@AbstractSilentLivenessActivity, errorMessage)
            }
        }
    }


    internal abstract fun reBegin(resultCode: ResultCode)

    internal abstract fun initTitle()

    /**
     * This returns null for any code not listed, including success, so callers must handle null.
     * STID_E_DETECT_FAIL and STID_E_HACK share one message, and STID_E_NOFACE_DETECTED maps to the
     * action-over string.
     */
    protected fun getErrorNotice(resultCode: ResultCode): String? {
        var error: String? = null
        when (resultCode) {
            ResultCode.STID_E_CALL_API_IN_WRONG_STATE -> error = resources.getString(R.string.common_silent_error_wrong_state)
            ResultCode.STID_E_LICENSE_INVALID -> error = resources.getString(R.string.common_silent_error_check_license_fail)
            ResultCode.STID_E_MODEL_INVALID -> error = resources.getString(R.string.common_silent_error_check_model_fail)
            ResultCode.STID_E_MODEL_EXPIRE -> error = resources.getString(R.string.common_silent_error_model_expire)
            ResultCode.STID_E_LICENSE_FILE_NOT_FOUND -> error = resources.getString(R.string.common_silent_error_license_file_not_found)
            ResultCode.STID_E_LICENSE_BUNDLE_ID_INVALID -> error = resources.getString(R.string.common_silent_error_license_package_name_mismatch)
            ResultCode.STID_E_LICENSE_EXPIRE -> error = resources.getString(R.string.common_silent_error_license_expire)
            ResultCode.STID_E_MODEL_FILE_NOT_FOUND -> error = resources.getString(R.string.common_silent_error_model_file_not_found)
            ResultCode.STID_E_API_KEY_INVALID -> error = resources.getString(R.string.common_silent_error_api_key_secret)
            ResultCode.STID_E_TIMEOUT -> error = resources.getString(R.string.common_silent_error_error_time_out)
            ResultCode.STID_E_SERVER_ACCESS -> error = resources.getString(R.string.common_silent_error_error_server)
            ResultCode.STID_E_CHECK_CONFIG_FAIL -> error = resources.getString(R.string.common_silent_error_check_config_fail)
            ResultCode.STID_E_NOFACE_DETECTED -> error = resources.getString(R.string.common_silent_error_action_over)
            ResultCode.STID_E_DETECT_FAIL, ResultCode.STID_E_HACK -> error = resources.getString(R.string.common_silent_error_interactive_detection_fail)
            ResultCode.STID_E_SERVER_TIMEOUT -> error = resources.getString(R.string.common_silent_error_server_timeout)
            ResultCode.STID_E_FACE_COVERED -> error = resources.getString(R.string.common_silent_error_face_covered)
            ResultCode.STID_E_INVALID_ARGUMENTS -> error = resources.getString(R.string.common_silent_error_invalid_arguments)

            ResultCode.STID_E_DETECTION_MODEL_FILE_NOT_FOUND -> error = resources.getString(R.string.common_silent_error_detection_model_not_found)
            ResultCode.STID_E_ALIGNMENT_MODEL_FILE_NOT_FOUND -> error = resources.getString(R.string.common_silent_error_alignment_model_not_found)
            ResultCode.STID_E_FRAME_SELECTOR_MODEL_FILE_NOT_FOUND -> error = resources.getString(R.string.common_silent_error_frame_select_model_not_found)
            ResultCode.STID_E_ANTI_SPOOFING_MODEL_FILE_NOT_FOUND -> error = resources.getString(R.string.common_silent_error_anti_spoofing_model_not_found)

            else -> {
            }
        }
        return error
    }

}
