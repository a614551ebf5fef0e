/*
 * Reads this app's package name and its installed version code and version name from the package
 * manager.
 */
package com.solrotra.hjtcompany.util

import android.content.Context

object AppUtil {
    fun getPackageName(context: Context): String = context.packageName

    fun getVersionCode(context: Context): Int =
            context.packageManager.getPackageInfo(context.packageName, 0).versionCode

    fun getVersionName(context: Context): String =
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
}
