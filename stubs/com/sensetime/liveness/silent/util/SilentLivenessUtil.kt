// Stand-in for the SenseTime silent liveness detector (not served here): it runs no detection, only counts the frames it is given while started.
package com.sensetime.liveness.silent.util

class SilentLivenessUtil private constructor() {
    var isRunning = false
        private set
    var frames = 0
        private set

    companion object {
        private val instance = SilentLivenessUtil()

        fun getInstance() = instance
    }

    fun start() {
        isRunning = true
    }

    fun stop() {
        isRunning = false
    }

    fun input(frame: ByteArray) {
        if (isRunning) frames++
    }
}
