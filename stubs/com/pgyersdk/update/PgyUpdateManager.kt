// Stand-in for the Pgyer distribution service's update check (not served here): it knows of no newer build.
package com.pgyersdk.update

import android.content.Context

object PgyUpdateManager {
    /** How many checks were asked for. */
    var checks = 0

    /** Calls onNewBuild(url, versionCode, versionName) only when a newer build exists: never here. */
    fun checkUpdate(context: Context, onNewBuild: (String, String, String) -> Unit) {
        checks++
    }
}
