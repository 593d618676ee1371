package com.si.dailygkintelugu

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.si.dailygkintelugu.Screen.nav.App
import com.si.dailygkintelugu.ads.AppOpenAdManager
import dagger.hilt.android.AndroidEntryPoint

// Long form: there is no Hilt Gradle plugin to rewrite the superclass.
@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { App() }
        AppOpenAdManager.getInstance()?.showAdOnAppStart(this)
    }
}
