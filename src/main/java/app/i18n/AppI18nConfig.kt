/*
 * Supplies the application, an i18n AppConfig and an ApiPathConfig to the ILKContextManager config
 * interface. getI18NAppConfig builds a new AppConfig on each call from fixed project and module
 * names, appVersion and the default language's code.
 */
package app.i18n

import android.app.Application
import com.talrivex.client.intl.i18n.I18n
import com.lorsalin.lib.lki18n.config.ApiPathConfig
import com.lorsalin.lib.lki18n.config.AppConfig
import com.lorsalin.lib.lki18n.kernel.ILKContextManager

/**
 * app一些基础配置
 */
class AppI18nConfig(private val application: Application, val defaultLang: I18n.DefaultLang) : ILKContextManager.ILKContextManagerConfig {

    val appVersion: String = "5070"

    override fun getApplication(): Application = application

    override fun getI18NAppConfig(): AppConfig = AppConfig.Builder()
        .setProjectName("talrivex")
        .setModuleName("intl")
        .setAppVersion(appVersion)
        .setApplication(application)
        .setDefaultLanguageCode(defaultLang.code)
        .build()
    override fun getI18NApiPathConfig(): ApiPathConfig = ApiPathConfig.Builder().setVersionPath("a").build()

}
