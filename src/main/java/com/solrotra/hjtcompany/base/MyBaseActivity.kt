/*
 * Base activity: onCreate sets the layout from setLayoutId and then calls onInitView, so
 * subclasses find their views there. It also offers a lazily built status-bar helper and a loading
 * dialog that can't be cancelled.
 */
package com.solrotra.hjtcompany.base

import android.app.Dialog
import android.os.Bundle
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar

abstract class MyBaseActivity : AppCompatActivity() {
    val immersionBar: ImmersionBar by lazy { ImmersionBar.with(this) }
    private val mLoadingDialog by lazy {
        Dialog(this).apply {
            setContentView(ProgressBar(context))
            setCancelable(false)
        }
    }

    abstract fun setLayoutId(): Int

    abstract fun onInitView(savedInstanceState: Bundle?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setLayoutId())
        onInitView(savedInstanceState)
    }

    fun showLoadingDialog() {
        // A finishing activity skips showing, since its window is going away.
        if (!isFinishing) mLoadingDialog.show()
    }

    fun dismissLoadingDialog() {
        mLoadingDialog.dismiss()
    }
}
