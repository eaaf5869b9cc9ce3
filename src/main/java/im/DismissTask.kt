package im

import com.talrivex.client.intl.pay.strategy.impl.torrovan.card.activity.Card2c2pActivity
import com.quamera.nofsdk.request.CFABase

// Kind 0 closes the card payment screen with a successful result; any other kind runs the CFABase task.
class DismissTask(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> with(target as Card2c2pActivity) {
                // Both card views close before the success result is reported, and the activity
                // finishes last.
                cardFragment?.dismiss()
                cardDialog?.dismiss()
                Card2c2pActivity.dismissCallback?.invoke(true)
                finish()
            }
            else -> CFABase.a(target as CFABase)
        }
    }
}
