/*
 * Launches the support-member request in AppCoroutineScope. From the reply it stores only the
 * supportMember key, as "1" or "0" under a fixed preference key, and logs any request failure.
 */
package config

import app.net.Logger
import app.prefs.PrefsHolder
import coroutine.AppCoroutineScope

object DeviceRegisterTask {
  /** registers the device (params: its did) and stores whether membership is offered */
  fun deviceRegister(params: Map<String, Any>) {
    AppCoroutineScope.launch { postSupportMemberTask(params) }
  }
}

suspend fun postSupportMemberTask(params: Map<String, Any>) {
  val result = runCatching { ConfigRepository.apiLazy.value.postSupportMember(params) }
  result.getOrNull()?.apply {
    if (isSuccess()) {
      content?.takeIf { it.isNotEmpty() }?.forEach { (key, value) ->
        if ("supportMember" == key) {
          // The value is cast to Boolean, so true stores "1" and false stores "0".
          if (value as Boolean) {
            PrefsHolder.store?.put("isalesmarketcapi.app.supportMember.key", "1")
          } else {
            PrefsHolder.store?.put("isalesmarketcapi.app.supportMember.key", "0")
          }
        }
      }
    }
  }
  result.exceptionOrNull()?.let {
    Logger.error(it)
  }
}
