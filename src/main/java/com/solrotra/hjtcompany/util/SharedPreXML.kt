/*
 * Reads and writes booleans and strings in the private preferences file hjtcompany; writes are
 * applied asynchronously.
 */
package com.solrotra.hjtcompany.util

import android.content.Context

class SharedPreXML(context: Context) {
    private val sp = context.getSharedPreferences("hjtcompany", Context.MODE_PRIVATE)

    fun getBoolean(key: String, default: Boolean): Boolean = sp.getBoolean(key, default)

    fun setBoolean(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()

    fun getString(key: String): String? = sp.getString(key, null)

    /**
     * A null value removes the key, so getString then returns null.
     */
    fun setString(key: String, value: String?) = sp.edit().putString(key, value).apply()
}
