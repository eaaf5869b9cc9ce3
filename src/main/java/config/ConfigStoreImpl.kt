/*
 * Backs PrefsHolder.PrefsStore with CardMethodRepository, so every put and getString call goes
 * through one shared repository instance. Both methods need AppContextHolder.context to be set
 * first.
 */
package config

import appcontext.AppContextHolder
import app.prefs.PrefsHolder
import storage.CardMethodRepository

class ConfigStoreImpl: PrefsHolder.PrefsStore {

  override fun put(key: String, value: String) {
    // This throws RuntimeException until the context exists. If no shared instance exists yet, one
    // is built from the application context inside the class lock and published for later calls.
    val context = AppContextHolder.context ?: throw RuntimeException("application use illegal, init() first")
    val methodRepository = CardMethodRepository.instance
      ?: synchronized(CardMethodRepository::class.java) {
        CardMethodRepository(context.applicationContext).also {
          CardMethodRepository.instance = it
        }
      }
    methodRepository.save(key, value)
  }

  override fun getString(key: String): String {
    val context = AppContextHolder.context ?: throw RuntimeException("application use illegal, init() first")
    val methodRepository = CardMethodRepository.instance
      ?: synchronized(CardMethodRepository::class.java) {
        CardMethodRepository(context.applicationContext).also {
          CardMethodRepository.instance = it
        }
      }
    // Missing keys come back as "", never null.
    return methodRepository.load(key) ?: ""
  }

}
