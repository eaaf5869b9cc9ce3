/*
 * On a click, launches PaymentUnbindJob in the view model's coroutine scope, but only when
 * PaymentChannelMatcher.isChannel31 accepts the item; clicks on any other item do nothing.
 */
package app.discount.listener

import android.view.View
import androidx.lifecycle.viewModelScope
import com.talrivex.client.intl.common.pay.PaymentMethod
import com.talrivex.client.intl.pay.PaymentSelectActivity
import app.config.PaymentChannelMatcher
import kotlinx.coroutines.launch

/**
 * 支付方式点击监听器（协程版本）
 */
class PaymentClickListener(
    private val item: PaymentMethod?,
    private val activity: PaymentSelectActivity
) : Function1<View, Unit> {
    
    override fun invoke(view: View) {
        if (PaymentChannelMatcher.isChannel31(item)) {
            // 在 ViewModel 的协程作用域中启动协程
            activity.viewModel.viewModelScope.launch {
                // Running in viewModelScope ties the job to the view model, so it is cancelled
                // along with it.
                PaymentUnbindJob(activity, item)
            }
        }
    }
}
