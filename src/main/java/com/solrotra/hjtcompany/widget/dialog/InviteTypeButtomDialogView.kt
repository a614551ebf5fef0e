package com.solrotra.hjtcompany.widget.dialog

import android.content.Context
import android.content.Intent
import android.view.Gravity
import com.solrotra.hjtcompany.R

/** A dialog at the bottom of the screen that shares the link of an enterprise file. */
class InviteTypeButtomDialogView(context: Context) : ConfirmDialog(context) {
    private var mUrl = ""

    init {
        window?.setGravity(Gravity.BOTTOM)
        onButton(R.id.negativeButton) {}
        onButton(R.id.positiveButton) {
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, mUrl)
            context.startActivity(Intent.createChooser(send, "分享到"))
        }
    }

    fun setData(url: String) {
        mUrl = url
        setTexts("分享企业文件", url, "分享链接", "取消")
    }
}
