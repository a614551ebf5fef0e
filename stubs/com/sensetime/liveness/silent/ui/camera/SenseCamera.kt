// Stand-in for the SenseTime liveness SDK's camera (not served here): a plain android.hardware.Camera, no detector.
package com.sensetime.liveness.silent.ui.camera

import android.content.Context
import android.hardware.Camera

class SenseCamera private constructor(private val facing: Int, private val width: Int, private val height: Int) {
    internal var camera: Camera? = null
    private var mCallback: Camera.PreviewCallback? = null

    class Builder(context: Context) {
        private var facing = 0
        private var width = 0
        private var height = 0

        fun setFacing(facing: Int) = apply { this.facing = facing }

        fun setRequestedPreviewSize(width: Int, height: Int) = apply {
            this.width = width
            this.height = height
        }

        fun build() = SenseCamera(facing, width, height)
    }

    fun setOnPreviewFrameCallback(callback: Camera.PreviewCallback?) {
        mCallback = callback
        camera?.setPreviewCallback(callback)
    }

    /** Opens the camera facing the asked way and starts its preview; throws when it can't. */
    internal fun start() {
        val info = Camera.CameraInfo()
        val id = (0 until Camera.getNumberOfCameras()).firstOrNull {
            Camera.getCameraInfo(it, info)
            info.facing == facing
        } ?: throw RuntimeException("no camera facing $facing")
        camera = Camera.open(id).apply {
            parameters = parameters.apply { setPreviewSize(width, height) }
            setPreviewCallback(mCallback)
            startPreview()
        }
    }

    internal fun stop() {
        camera?.apply {
            setPreviewCallback(null)
            stopPreview()
            release()
        }
        camera = null
    }
}
