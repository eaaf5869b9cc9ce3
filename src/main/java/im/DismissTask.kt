package im

import com.talrivex.client.intl.pay.strategy.impl.torrovan.card.activity.Card2c2pActivity
import com.talrivex.client.intl.pay.strategy.impl.torrovan.card.activity.CardPaySuccessTask
import com.quamera.nofsdk.request.CFABase

// Kind 0 closes the card payment screen with a successful result; any other kind runs the CFABase task.
class DismissTask(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> CardPaySuccessTask(target as Card2c2pActivity).run()
            else -> CFABase.a(target as CFABase)
        }
    }
}
