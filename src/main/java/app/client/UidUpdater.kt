/*
 * Receives the uid from the network layer, updates AppClient's cache and saves the uid under
 * "uid", so getUid can read it back later.
 */
package app.client

import app.net.UidCallback
import appcontext.AppContextHolder
import storage.CardMethodRepository

class UidUpdater : UidCallback {
    override fun setUid(uid: String) {
        // An unchanged uid returns early, which skips the context check and the write.
        if (AppClient.cachedUid == uid) return
        AppClient.cachedUid = uid
        val context = AppContextHolder.context
            ?: throw RuntimeException("application use illegal, init() first")
        // Create the shared store on first use
        if (CardMethodRepository.instance == null) {
            synchronized(CardMethodRepository::class.java) {
                CardMethodRepository.instance = CardMethodRepository(context.applicationContext)
            }
        }
        CardMethodRepository.instance!!.save("uid", uid)
    }
}
