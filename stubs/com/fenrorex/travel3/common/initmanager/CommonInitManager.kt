/*
 * Stand-in for the maker's common start-up manager (not served): keeps the application and a
 * handler on the main thread.
 */
package com.fenrorex.travel3.common.initmanager

import android.app.Application
import android.os.Handler
import android.os.Looper

class CommonInitManager {
    companion object {
        private var app: Application? = null
        private var handler: Handler? = null

        fun init(application: Application) {
            app = application
            handler = Handler(Looper.getMainLooper())
        }

        fun getApplication(): Application? = app

        fun getMainHandler(): Handler = handler!!
    }
}
