// Stand-in for the SuperTextView row widget (not served here): a left label, a right text and, once used, a switch.
package com.allen.library

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView

class SuperTextView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val mLeft = TextView(context)
    private val mRight = TextView(context)
    private val mSwitch by lazy { Switch(context).also { addView(it) } }

    init {
        gravity = Gravity.CENTER_VERTICAL
        setPadding(32, 32, 32, 32)
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        mLeft.text = a.getText(0)
        a.recycle()
        addView(mLeft, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(mRight)
    }

    fun setRightString(text: String) = apply { mRight.text = text }

    fun setSwitchIsChecked(checked: Boolean) = apply { mSwitch.isChecked = checked }

    fun setSwitchCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener) = apply {
        mSwitch.setOnCheckedChangeListener(listener)
    }
}
