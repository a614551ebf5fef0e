// Stand-in for the SenseTime liveness SDK's preview view (not served here): starts and stops a SenseCamera.
package com.sensetime.liveness.silent.ui.camera

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView

class SenseCameraPreview(context: Context, attrs: AttributeSet?) : SurfaceView(context, attrs) {
    interface StartListener {
        fun onFail()
    }

    private var mListener: StartListener? = null
    private var mCamera: SenseCamera? = null

    fun setStartListener(listener: StartListener) {
        mListener = listener
    }

    fun start(camera: SenseCamera?) {
        if (camera == null) return
        mCamera = camera
        try {
            camera.start()
        } catch (e: RuntimeException) {
            mListener?.onFail()
        }
    }

    fun stop() {
        mCamera?.stop()
        mCamera = null
    }
}
