package app.home.relay

import android.graphics.Color
import android.text.TextUtils
import androidx.lifecycle.Observer
import app.text.CountDownHelper
import com.talrivex.client.i.R
import com.talrivex.client.intl.home.OrderTipsBean

/**
 * The home tab's order-status tip: shows the card for the latest open order (state icon, pay
 * countdown or hint, title) and a click on it opens the order; no order hides it.
 */
class HomeOrderStateObserver(private val featTarget: HomeTabFragment) : Observer<OrderTipsBean?> {
    override fun onChanged(value: OrderTipsBean?) {
        val data = value
        if (data==null || data.orderId==null){
            featTarget.binding.viewOrderState.isShow = false
            featTarget.setFooterVisible(false)
        }else{
            featTarget.binding.viewOrderState.run {
                isShow = true
                data.orderStatus?.let {
                    when(it){
                        1 ->{ // 待支付
                            binding.ivOrderState.setImageResource(R.drawable.icon_order_state_no_pay)
                        }
                        2 ->{ // 已接单
                            binding.ivOrderState.setImageResource(R.drawable.icon_order_state_order_received)
                        }
                        3 ->{ // 制作中
                            binding.ivOrderState.setImageResource(R.drawable.icon_order_state_making)
                        }
                        4 ->{ // 待配送
                            binding.ivOrderState.setImageResource(R.drawable.icon_order_state_waiting_delivery)
                        }
                        5 ->{ // 待取货
                            binding.ivOrderState.setImageResource(R.drawable.icon_order_state_ready_collection)
                        }
                        6 ->{ // 已送达
                            binding.ivOrderState.setImageResource(R.drawable.icon_order_state_delivered)
                        }
                    }
                }

                try {
                    if (data.orderStatus == 1){
                        // 待支付UI颜色和展示逻辑
                        binding.tvStateHintTime.setTextColor(Color.parseColor("#F95731"))
                        if (data.desc != null) {
                            // Any running countdown is cancelled before a new one is
                            // started, so two timers never write to the same TextView.
                            val localCountDownTimer = countDownTimer
                            localCountDownTimer?.cancel()
                            countDownTimer = CountDownHelper.startCountDown(
                                binding.tvStateHintTime,
                                data.payRemainSecond,
                                data.payTimeTemplate,
                                OrderHintVisibleAction(this)
                            )
                        }
                    }else{
                        // 其他UI颜色和展示逻辑
                        // A pay countdown left from the unpaid state stops, so it no longer overwrites the hint.
                        countDownTimer?.cancel()
                        countDownTimer = null
                        binding.tvStateHintTime.setTextColor(Color.parseColor("#858585"))
                        data.desc?.let{desc ->
                            if (desc.contains("{")) {
                                setHintText(desc, binding.tvStateHintTime)
                            } else {
                                binding.tvStateHintTime.text = desc
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    binding.tvStateHintTime.text = ""
                }

                binding.tvStateHintTitle.text = if (!TextUtils.isEmpty(data.title)) data.title else ""

                binding.root.setOnClickListener(OrderTipClickListener(data))

                featTarget.binding.viewOrderState.requestOrderTipsListener = FeatOrderTipsCallback(featTarget)
                featTarget.setFooterVisible(true)
            }
        }
    }
}
