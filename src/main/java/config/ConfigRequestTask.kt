/*
 * Calls the config endpoint and, on a successful non-empty reply, stores each key's value as a
 * string, with null stored as "". Any thrown error is logged.
 */
package config

import app.net.Logger
import app.prefs.PrefsHolder

/**
 * 请求配置的任务
 */
suspend fun postConfigValueTask(params: Map<String, Any>) {
  val result = runCatching { ConfigRepository.apiLazy.value.postConfigValue(params) }
  result.getOrNull()?.apply {
    if (isSuccess()) {
      content?.takeIf { it.isNotEmpty() }?.forEach { (key, value) ->
        PrefsHolder.store?.put(key, value?.toString() ?: "")
      }
    }
  }
  result.exceptionOrNull()?.let {
    Logger.error(it)
  }
}
