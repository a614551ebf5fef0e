package com.solrotra.hjtcompany.widget.dialog

import android.content.Context
import android.view.View
import com.solrotra.hjtcompany.R
import com.solrotra.hjtcompany.update.UpdateUtil

/** Offers the newer build of UpdateUtil.mApkInfo. */
class UpdateDialog(context: Context) : ConfirmDialog(context) {
    interface OnClickListener {
        fun onConfrimClick()
    }

    init {
        setTexts("发现新版本 V ${UpdateUtil.mApkInfo?.versionName}", UpdateUtil.mApkInfo?.updateDetail, "立即更新", "以后再说")
        onButton(R.id.negativeButton) {}
    }

    fun setOnClickListener(listener: OnClickListener) = onButton(R.id.positiveButton) { listener.onConfrimClick() }

    /** A forced update can't be put off: the cancel button goes. */
    fun setForceUpdate() {
        if (UpdateUtil.mApkInfo?.forceUpdate == true) findViewById<View>(R.id.negativeButton).visibility = View.GONE
    }
}
