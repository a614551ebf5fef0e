package com.dormeRa.shangtang

import android.hardware.Camera
import com.sensetime.liveness.silent.util.SilentLivenessUtil
import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode

/** The face liveness screen: camera frames go to the silent liveness detector. */
class SilentLivenessActivity : AbstractSilentLivenessActivity() {

    override fun initTitle() {
        // The detector needs no model loading here, so frames go in as soon as the screen is set up.
        mIsInitialized = true
        mStartInputData = true
    }

    override fun reBegin(resultCode: ResultCode) {
        showError(getErrorNotice(resultCode) ?: "")
        mStartInputData = true
    }

    override fun onPreviewFrame(data: ByteArray?, camera: Camera?) {
        if (mStartInputData && data != null) SilentLivenessUtil.getInstance().input(data)
    }
}
