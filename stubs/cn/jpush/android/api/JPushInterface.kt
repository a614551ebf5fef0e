// Stand-in for the JPush push service's client (not served here): it only keeps whether push is stopped.
package cn.jpush.android.api

import android.content.Context

object JPushInterface {
    var stopped = false
        private set

    fun stopPush(context: Context) {
        stopped = true
    }

    fun resumePush(context: Context) {
        stopped = false
    }
}
