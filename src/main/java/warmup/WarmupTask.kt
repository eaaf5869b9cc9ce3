package warmup

import com.alibaba.android.arouter.launcher.ARouter
import com.talrivex.client.intl.common.pay.IPayProvider

/**
 * Posted once after the first order preview: looks up the pay service ahead of the payment step,
 * so creating the order does not wait for it.
 */
object WarmupTask : Runnable {
    override fun run() {
        ARouter.getInstance().navigation(IPayProvider::class.java)
    }
}
