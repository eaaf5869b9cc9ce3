/*
 * Initialises the LKContextManager i18n kernel with the application and English as the default
 * language, on the main thread while startup waits.
 */
package com.talrivex.client.intl.startup

import android.app.Application
import android.content.Context
import app.i18n.AppI18nConfig
import com.talrivex.client.intl.i18n.I18n
import com.talrivex.client.platform.launch.PlatformStartup
import com.lorsalin.lib.lki18n.kernel.LKContextManager

class I18NStartup : PlatformStartup<Boolean>() {
    override fun callCreateOnMainThread(): Boolean = true
    override fun waitOnMainThread(): Boolean = true

    override fun create(context: Context): Boolean {
        // The cast throws unless the context passed in is the Application itself.
        val application: Application = context as Application
        // 初始化I18n
        LKContextManager.getInstance().init(AppI18nConfig(application, I18n.DefaultLang.EN))
        return true
    }
}
