package app.account

import u5.Router

/**
 * Click action that opens the voucher index route. It holds no state, so one shared instance is
 * enough.
 */
object OpenVoucherIndexAction : ()-> Unit {

    override fun invoke() {
        Router.getInstance().build("/voucher/index").navigation()
    }
}
