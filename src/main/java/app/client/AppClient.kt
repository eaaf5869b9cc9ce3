/*
 * Keeps the signed-in user's uid and configures the networking layer. getUid loads the uid once
 * from the shared CardMethodRepository, then serves it from cachedUid; UidUpdater writes the same
 * field and store when a new uid arrives. initialize builds one Networking config from the signer,
 * device params, headers, uid storage, monitor and JSON parser. getUid requires
 * AppContextHolder.context to be set.
 */
package app.client

import account.AccountManager
import com.talrivex.client.intl.common.AppDevOps
import com.talrivex.client.platform.networking.Networking
import com.alibaba.android.arouter.launcher.ARouter
import environment.BuildEnvironment
import safebox.SafeBoxCrypto
import appcontext.AppContextHolder
import storage.CardMethodRepository

object AppClient {
    /**
     * Empty means not loaded yet; it is shared with UidUpdater, so a uid set there skips the
     * storage read here.
     */
    internal var cachedUid = ""

    fun getUid(): String {
        // A logged-out user always gets an empty uid, even if one is cached.
        return if (!AccountManager.getInstance().isLoggedIn()) {
            ""
        } else {
            // Storage is only read while the cache is empty, so an empty stored uid is re-read on
            // every call.
            if (cachedUid.isEmpty()) {
                val context = AppContextHolder.context
                    ?: throw RuntimeException("application use illegal, init() first")
                // Create the shared store on first use
                if (CardMethodRepository.instance == null) {
                    synchronized(CardMethodRepository::class.java) {
                        CardMethodRepository.instance = CardMethodRepository(context.applicationContext)
                    }
                }
                cachedUid = CardMethodRepository.instance!!.getString("uid")
            }
            cachedUid
        }
    }

    internal fun initialize(
        baseUrl: String,
        secretKey: String,
        akv: String,
        languageCode: String
    ) {
        val ops = ARouter.getInstance().navigation(AppDevOps::class.java)
        // With no AppDevOps service registered in ARouter, cid stays empty; otherwise the service
        // is started first. The same cid is passed to both the signer and the device params.
        val cid = if (ops == null) {
            ""
        } else {
            ops.start()
            "210101"
        }
        val envItem = BuildEnvironment.envItem

        // UidUpdater is the storage hook, so uid values the network layer reports end up in
        // cachedUid and the store.
        val builder = Networking.Builder()
            .setBaseUrl(baseUrl)
            .setCipher(RequestCipher(SafeBoxCrypto(secretKey), cid))
            .setParams(DeviceInfoProvider(cid))
            .setHeaders(RequestDelegate(akv, languageCode, envItem))
            .setStorage(UidUpdater())
            .setMonitor(NetworkMonitor())
            .setParser(JsonCodec())
        Networking.init(Networking.Config(builder))
    }
}
