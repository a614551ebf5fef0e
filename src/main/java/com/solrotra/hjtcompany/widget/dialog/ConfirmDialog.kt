/*
 * Base dialog: setTexts fills the title, the message and both buttons, and onButton binds an
 * action to a button. A bound press dismisses the dialog first and then runs the action. A later
 * onButton for the same id replaces the earlier listener.
 */
package com.solrotra.hjtcompany.widget.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.solrotra.hjtcompany.R

/** A dialog of layout dialog_confirm: title, message and up to two buttons; a button without text is hidden. */
open class ConfirmDialog(context: Context) : Dialog(context) {
    init {
        setContentView(R.layout.dialog_confirm)
    }

    fun setTexts(title: CharSequence?, message: CharSequence?, positive: CharSequence?, negative: CharSequence?) {
        findViewById<TextView>(R.id.dialogTitle).text = title
        findViewById<TextView>(R.id.dialogMessage).text = message
        show(R.id.positiveButton, positive)
        show(R.id.negativeButton, negative)
    }

    private fun show(id: Int, text: CharSequence?) {
        val button = findViewById<TextView>(id)
        button.text = text
        // Null or empty text hides the button; a dialog given no negative text shows one button.
        button.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun onButton(id: Int, action: () -> Unit) = findViewById<View>(id).setOnClickListener {
        dismiss()
        action()
    }
}
