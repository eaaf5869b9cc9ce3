/*
 * Stateless singleton action that navigates to the /voucher/index route.
 */
package app.account

import com.alibaba.android.arouter.launcher.ARouter

object OpenVoucherIndexAction : ()-> Unit {

    override fun invoke() {
        ARouter.getInstance().build("/voucher/index").navigation()
    }
}
