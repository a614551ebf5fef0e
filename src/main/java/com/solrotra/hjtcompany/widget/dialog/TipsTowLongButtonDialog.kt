/*
 * Builds a ConfirmDialog through a builder: the setters collect texts and listeners, and create
 * applies them and binds both buttons. A button whose text was never set stays hidden.
 */
package com.solrotra.hjtcompany.widget.dialog

import android.content.Context
import android.content.DialogInterface
import com.solrotra.hjtcompany.R

/** A tips dialog with a title, a message and up to two buttons. */
class TipsTowLongButtonDialog(context: Context) : ConfirmDialog(context) {

    class Builder(private val context: Context) {
        private var mTitle: CharSequence? = null
        private var mMessage: CharSequence? = null
        private var mPositive: CharSequence? = null
        private var mNegative: CharSequence? = null
        /**
         * Listeners are optional; without one, a press only dismisses the dialog.
         */
        private var mPositiveListener: DialogInterface.OnClickListener? = null
        private var mNegativeListener: DialogInterface.OnClickListener? = null

        fun setTitle(title: CharSequence) = apply { mTitle = title }

        fun setMessage(message: CharSequence) = apply { mMessage = message }

        fun setPositiveButton(text: CharSequence, listener: DialogInterface.OnClickListener) = apply {
            mPositive = text
            mPositiveListener = listener
        }

        fun setNegativeButton(text: CharSequence, listener: DialogInterface.OnClickListener) = apply {
            mNegative = text
            mNegativeListener = listener
        }

        /**
         * Each create builds a new dialog from the builder's current values.
         */
        fun create() = TipsTowLongButtonDialog(context).apply {
            setTexts(mTitle, mMessage, mPositive, mNegative)
            // The listener receives the dialog itself and BUTTON_POSITIVE, as with platform dialog
            // listeners; the dialog is already dismissed by then.
            onButton(R.id.positiveButton) { mPositiveListener?.onClick(this, DialogInterface.BUTTON_POSITIVE) }
            onButton(R.id.negativeButton) { mNegativeListener?.onClick(this, DialogInterface.BUTTON_NEGATIVE) }
        }
    }
}
