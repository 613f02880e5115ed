/*
 * Application class that prepares the app process: multidex first, then shared setup through
 * CommonInitManager, then the Iflytek library and the push and device framework, and finally AI
 * model setup posted to the main handler. The posted task reads
 * CommonInitManager.getApplication(), so CommonInitManager.init must run before initFramework.
 */
package com.fenrorex.intercom.test

import android.content.Context
import android.os.Build
import androidx.multidex.MultiDex
import com.fenrorex.library.iflytek.Iflytek
import com.fenrorex.logger.Logger
import com.fenrorex.model.ai.AIModel
import com.fenrorex.note.util.UUIDUtils
import com.fenrorex.travel3.common.initmanager.CommonInitManager
import com.fenrorex.universal.app.DeviceInfo
import com.fenrorex.universal.app.FenrorexApplication
import com.fenrorex.universal.app.Framework

class NoteTextApplication : FenrorexApplication() {
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // attachBaseContext runs before onCreate, so MultiDex is installed before any of the setup
        // code in onCreate runs.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        CommonInitManager.init(this)
        initFramework()
    }

    private fun initFramework() {
        Logger.i("init framework")
        Iflytek.initIflytek(applicationContext)
        val deviceInfo = DeviceInfo()
        val framework = deviceInfo.setPushUrl("https://push-server.example/push")
                .setPushAccount(UUIDUtils.initUUID(this))
                .setPushDevid(Build.SERIAL)
                .setPushTags("push-" + System.currentTimeMillis())
                .setSupportBpush(true)
                .setOnlyMarkType(1)
                .setIdentification(Build.SERIAL)
                .setDevType(6)
        framework.setAutoUpdateConfig(true)
        Framework.setRetryTranslate(true)
        Framework.initFramework(this, deviceInfo, true)

        // Posting moves AIModel.initModel after the current main-thread work, which includes this
        // onCreate; the !! throws if getApplication() returns null.
        CommonInitManager.getMainHandler().post {
            AIModel.initModel(CommonInitManager.getApplication()!!.applicationContext, true, 0x07, true, false)
        }


    }

}
