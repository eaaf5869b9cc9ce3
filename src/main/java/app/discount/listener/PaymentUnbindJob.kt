/*
 * Unbinds a payment method: shows loading, initializes the Nets SDK with the application, gets the
 * deregister parameters, passes them with the item to the model's unbind call, then hides loading.
 */
package app.discount.listener

import appcontext.AppContextHolder
import com.talrivex.client.intl.common.pay.PaymentMethod
import com.talrivex.client.intl.pay.PaymentSelectActivity
import com.talrivex.client.intl.pay.PaymentSelectModel
import app.nets.NetsSdkManager

/**
 * 支付契约解除任务（协程挂起函数）
 * 
 * 注意：如果需要在回调中启动协程，应该在 PaymentClickListener 中启动
 */
suspend fun PaymentUnbindJob(activity: PaymentSelectActivity, item: PaymentMethod?) {
    activity.viewModel.postShowLoading()
    val application = AppContextHolder.application
        ?: throw RuntimeException("application use illegal, init() first")
    NetsSdkManager.initialize(application, false)
    val parameters = NetsSdkManager.deregister()
    val model = activity.viewModel as PaymentSelectModel
    // A null item throws here, before postDismissLoading is reached.
    model.doPaymentUnBind(item!!, parameters)
    activity.viewModel.postDismissLoading()
}
