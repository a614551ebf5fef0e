/*
 * Debug logging under the tag hjtcompany unless another tag is given.
 */
package com.solrotra.hjtcompany.util

import android.util.Log

object LogUtils {
    private const val TAG = "hjtcompany"

    fun d(msg: String) = d(TAG, msg)

    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
