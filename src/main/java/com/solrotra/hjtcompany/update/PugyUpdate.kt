/*
 * Asks Pgyer for a newer build. When one is found, it stores an ApkInfo in UpdateUtil.mApkInfo and
 * posts a sticky event of type 10107, which a subscriber registered later still receives.
 */
package com.solrotra.hjtcompany.update

import android.content.Context
import com.pgyersdk.update.PgyUpdateManager
import com.solrotra.hjtcompany.domain.ApkInfo
import com.solrotra.hjtcompany.domain.MessageEvent
import org.greenrobot.eventbus.EventBus

/** Update way 2: the build is distributed through Pgyer, which is asked for a newer one. */
object PugyUpdate {
    fun checkUpdate(context: Context, updateDetail: String?) {
        PgyUpdateManager.checkUpdate(context) { url, versionCode, versionName ->
            val info = ApkInfo()
            info.upgradeWay = 2
            info.updateDetail = updateDetail
            info.versionCode = versionCode
            info.versionName = versionName
            info.url = url
            // Stored before the event is posted, so handlers can read it.
            UpdateUtil.mApkInfo = info
            EventBus.getDefault().postSticky(MessageEvent(10107, "有版本", null))
        }
    }
}
