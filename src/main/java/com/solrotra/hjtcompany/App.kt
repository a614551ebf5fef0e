/*
 * Keeps the running Application in app once onCreate has run.
 */
package com.solrotra.hjtcompany

import android.app.Application

class App : Application() {
    companion object {
        lateinit var app: App
    }

    override fun onCreate() {
        super.onCreate()
        app = this
    }
}
