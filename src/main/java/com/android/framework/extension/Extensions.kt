/*
 * Context helpers for a short toast and for starting an activity of a given class, optionally
 * reusing a prepared Intent.
 */
package com.android.framework.extension

import android.content.Context
import android.content.Intent
import android.widget.Toast

/**
 * A null message becomes an empty toast.
 */
fun Context.toast(message: String?) = toast(this, message ?: "", Toast.LENGTH_SHORT)

fun toast(context: Context, message: String, duration: Int) {
    Toast.makeText(context, message, duration).show()
}

fun Context.toActivity(clazz: Class<*>, intent: Intent? = null) = toActivity(this, clazz, intent)

@JvmName("startActivity")
fun toActivity(context: Context, clazz: Class<*>, intent: Intent? = null) {
    context.startActivity((intent ?: Intent()).setClass(context, clazz))
}
