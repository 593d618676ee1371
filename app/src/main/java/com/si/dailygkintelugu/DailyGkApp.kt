package com.si.dailygkintelugu

import android.app.Application
import com.si.dailygkintelugu.ads.AppOpenAdManager
import dagger.hilt.android.HiltAndroidApp

// Long form: there is no Hilt Gradle plugin to rewrite the superclass.
@HiltAndroidApp(Application::class)
class DailyGkApp : Hilt_DailyGkApp() {
    override fun onCreate() {
        super.onCreate()
        AppOpenAdManager.initialize(this)
    }
}
