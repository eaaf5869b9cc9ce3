/*
 * Reads config values from PrefsHolder.store, starts background requests that fill it, and checks
 * a host against the whitelist list held in the deeplink config's JSON value.
 */
package config

import com.alibaba.fastjson.JSON
import com.talrivex.client.intl.common.config.AppConfigHolder
import network.ApiServiceFactory
import app.prefs.PrefsHolder
import coroutine.AppCoroutineScope

/**
 * 通过延迟属性只会在【首次调用】时执行，后续可以从缓存中读取
 */
object ConfigRepository {
  val apiLazy: Lazy<ConfigApi> = lazy { ApiServiceFactory.createService(ConfigApi::class.java) as ConfigApi }

  /** asks the backend for the config values of the keys in params and stores them */
  fun request(params: Map<String, Any>) {
    AppCoroutineScope.launch { postConfigValueTask(params) }
  }

  fun getConfigValue(key: String): String? {
    return PrefsHolder.store?.getString(key)
  }

  fun isHostWhitelisted(host: String): Boolean {
    val whitelist = JSON.parseObject(getConfigValue(AppConfigHolder.deeplinkConfig.key))?.innerMap?.get("whitelist")
    var isLegalHost = true
    if (whitelist is List<*>) {
      isLegalHost = false
      // A bare entry matches its own host or any subdomain, so "example.com" accepts
      // "api.example.com" but not "badexample.com"; a dotted entry ".example.com" matches only by
      // suffix. A missing or non-list whitelist lets every host pass.
      whitelist.firstOrNull { (it as String).let { d -> host == d || host.endsWith(if (d.startsWith(".")) d else ".$d") } }?.let {
        isLegalHost = true
      }
    }
    return isLegalHost
  }
}
