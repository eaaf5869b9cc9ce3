/*
 * Implements RouteCallback with empty resolve and reject, so every result is dropped.
 */
package app.voucher.result

import app.bridge.callback.RouteCallback

class PaymentResultCallback : RouteCallback {

    override fun resolve(dataMap: Map<String, Any>) {
    }

    override fun reject(code: String, message: String?) {
    }
}
