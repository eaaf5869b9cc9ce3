package app.discount.listener

import network.ApiServiceFactory

/** The PayApi service that the pay request uses, made once. */
object PayApiProvider {
    val payApi: PayApi by lazy { ApiServiceFactory.createService(PayApi::class.java) as PayApi }
}
