/*
 * Looks up a PushApi implementation through ServiceLoader once and hands it to the tracking calls;
 * when none is registered, it logs an error and callers get null.
 */
package app.analytics

import app.net.Logger
import push.api.PushApi
import java.util.ServiceLoader

internal object TrackingServiceLocator {
    @get:JvmName("lazyService")
    private val service by lazy(Loader)

    fun getService(): PushApi? = service

    /**
     * Runs only on the first getService call, through lazy. Only the first implementation found is
     * used, and a null result is cached too, so the lookup is not retried.
     */
    private object Loader : () -> PushApi? {
        override fun invoke(): PushApi? {
            val loader = ServiceLoader.load(PushApi::class.java)
            val iterator = loader?.iterator()
            return if (iterator != null && iterator.hasNext()) {
                iterator.next()
            } else {
                val logger = Logger.tag("loadService")
                logger.error("${PushApi::class.java.simpleName} has no implementation!")
                null
            }
        }
    }
}
