/*
 * Hands calls from several callback interfaces to one wrapped target, casting it to the type each
 * call needs, so a target of another type fails only when that callback fires.
 */
package app.callback

import android.content.Intent
import android.util.Log
import cn.zenbedex.mobrisk.TDRiskCallback
import com.talrivex.client.intl.order.detail.coupon.CouponOrderRefreshListener
import com.talrivex.client.intl.order.detail.coupon.OrderDetailCouponActivity
import oh.m0_2
import risk.RiskData
import risk.RiskLog

/**
 * 共用回调：按被调用的接口把事件转给所包装的 target
 */
class CallbackAdapter(val target: Any?) : Any(), ih.a_2.a_3<Any?>, TDRiskCallback, jb.c_2.a_2, te.c_2<Any?>, er.g_2 {

    override fun c(provider: ih.b_2<Any?>) {
        val proxy = target as ng.d_2
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
        }
        proxy.b.set(provider.get() as ng.a_2?)
    }

    override fun onEvent(blackbox: String) {
        val callback = target as ((String) -> Unit)?
        RiskLog.log("async-blackbox: $blackbox")
        // Stored before the callback runs, so the callback already sees it in RiskData; a null
        // target just skips the callback.
        RiskData.blackbox = blackbox
        callback?.invoke(blackbox)
    }

    override fun k(refreshLayout: br.e_2) {
        CouponOrderRefreshListener(target as OrderDetailCouponActivity).onRefresh(refreshLayout)
    }

    override fun onComplete(task: te.g_2<Any?>) {
        // A null target is passed on as a null Intent.
        m0_2.b(target as Intent?)
    }

}
