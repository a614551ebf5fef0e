// Stand-in for the SenseTime liveness SDK's toast helper (not served here).
package com.sensetime.liveness.silent.util

import android.content.Context
import android.widget.Toast

object ToastUtil {
    fun show(context: Context, message: String) = Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}
