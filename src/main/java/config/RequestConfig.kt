/*
 * Holds a ConfigApi that is created on the first read of api.
 */
package config

import network.ApiServiceFactory

object RequestConfig {
  val api: Lazy<ConfigApi?> = lazy { ApiServiceFactory.createService(ConfigApi::class.java) as ConfigApi? }
}
