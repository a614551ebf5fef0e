/*
 * A dialog titled for a download, holding one horizontal progress bar whose maximum and current
 * progress the caller sets.
 */
package com.solrotra.hjtcompany.widget.dialog

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar

/** Shows the progress of the download. */
class ProgressDialog(context: Context) : Dialog(context) {
    /**
     * Horizontal style, so progress shows as a filled bar.
     */
    private val mProgressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)

    init {
        setTitle("正在下载")
        setContentView(mProgressBar)
    }

    fun setNumberProgressBarMax(max: Int) {
        mProgressBar.max = max
    }

    fun setNumberProgressBarProgress(progress: Int) {
        mProgressBar.progress = progress
    }
}
