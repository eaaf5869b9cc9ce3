/*
 * Lazily builds one shared AuthCodeApi through ApiServiceFactory on first access.
 */
package app.auth

import network.ApiServiceFactory

object AuthApiProvider {
    val apiLazy: Lazy<AuthCodeApi> = lazy {
        ApiServiceFactory.createService(AuthCodeApi::class.java) as AuthCodeApi
    }
}
