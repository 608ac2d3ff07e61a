/*
 * Sets up process-wide state at launch: keeps this instance for getContext, fixes the picture
 * folder, initialises LitePal and points RxHttp's default domain at the server_url string.
 */
package com.velterel.aphoto.framee

import android.app.Application
import android.os.Environment
import org.litepal.LitePal
import rxhttp.wrapper.param.RxHttp
import java.io.File

class App : Application() {
    /**
     * The folder where saved pictures go, under the device's public Pictures folder.
     */
    lateinit var imgPath: String

    override fun onCreate() {
        super.onCreate()
        app = this
        imgPath = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            getString(R.string.app_name)).absolutePath
        LitePal.initialize(this)
        RxHttp.defaultDomain = getString(R.string.server_url)
    }

    companion object {
        /**
         * Assigned first in onCreate, so getContext called before that throws on the unset
         * lateinit.
         */
        private lateinit var app: App

        @JvmStatic
        fun getContext(): App = app
    }
}
