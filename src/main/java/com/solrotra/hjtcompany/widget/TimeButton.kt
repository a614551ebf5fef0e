package com.solrotra.hjtcompany.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/** A button that, once pressed, counts down a minute before it can be pressed again. */
class TimeButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs) {
    interface OnTimeClickListener {
        fun onClick()
    }

    private val mHandler = Handler(Looper.getMainLooper())
    private val mText = text
    private var mSeconds = 0
    private val mTick = object : Runnable {
        override fun run() {
            if (--mSeconds > 0) {
                text = "${mSeconds}s"
                mHandler.postDelayed(this, 1000)
            } else {
                stopThread()
            }
        }
    }

    fun setOnItemClickListener(listener: OnTimeClickListener) {
        setOnClickListener {
            // The count-down starts first, so the listener can still stop it.
            isEnabled = false
            mSeconds = 61
            mTick.run()
            listener.onClick()
        }
    }

    fun stopThread() {
        mHandler.removeCallbacks(mTick)
        text = mText
        isEnabled = true
    }
}
