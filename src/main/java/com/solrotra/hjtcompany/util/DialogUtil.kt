package com.solrotra.hjtcompany.util

import android.content.Context
import com.solrotra.hjtcompany.R
import com.solrotra.hjtcompany.widget.dialog.ConfirmDialog

object DialogUtil {
    /** Asks to confirm; the callback gets the id of the button pressed (R.id.positiveButton or R.id.negativeButton). */
    fun showConfirmDialog(context: Context, title: String, message: String, positive: String, negative: String,
                          callback: (Int) -> Unit) {
        ConfirmDialog(context).apply {
            setTexts(title, message, positive, negative)
            setCancelable(false)
            onButton(R.id.positiveButton) { callback(R.id.positiveButton) }
            onButton(R.id.negativeButton) { callback(R.id.negativeButton) }
        }.show()
    }
}
