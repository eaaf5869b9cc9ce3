/*
 * Runnable that dispatches on taskType. With 0 it calls a() on field a of a room c_2 target. With
 * 1 it runs a payment result poller for a PayNowQrCodeActivity. Any other value calls j() on a
 * ScreenContainer.
 */
package app.ralderex

import com.talrivex.client.intl.pay.strategy.impl.torrovan.paynow.activity.PayNowQrCodeActivity
import com.talrivex.client.intl.pay.strategy.impl.torrovan.paynow.activity.PayResultPoller
import com.swmansion.rnscreens.ScreenContainer

/**
 * 通用 Runnable，按 taskType 分发不同的异步任务（含支付结果查询）。
 */
class PayStatusPoller(
    @JvmField val target: Any,
    @JvmField val taskType: Int
) : Runnable {

    override fun run() {
        when (taskType) {
            0 -> run0()
            1 -> run1()
            else -> run2()
        }
    }

    private fun run0() {
        (target as androidx.room.c_2).a.a()
    }


    private fun run1() {
        // Each run builds a new poller bound to the activity and runs it synchronously on the
        // current thread.
        PayResultPoller(target as PayNowQrCodeActivity).run()
    }

    private fun run2() {
        val container = target as ScreenContainer
        container.j()
    }
}
