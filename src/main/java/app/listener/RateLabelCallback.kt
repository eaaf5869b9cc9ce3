/*
 * Handles a rating label being picked: at rating level 2 the label's canSubmitMsg sets the text
 * and image areas and the submit button, and the label is stored in every case.
 */
package app.listener

import android.view.View
import com.talrivex.client.intl.order.detail.rate.RateActivity
import com.talrivex.client.intl.order.detail.store.rate.OrderRateLabelBean

/**
 * 评价标签选中回调：rateLevel 为 2 时按标签切换输入区、图片区与提交按钮状态
 */
class RateLabelCallback(private val activity: RateActivity) : (OrderRateLabelBean) -> Unit {
    override fun invoke(item: OrderRateLabelBean) {
        if (activity.rateLevel == 2) {
            val canSubmitMsg = item.canSubmitMsg
            // Null counts like any non-zero value and shows both areas.
            if (canSubmitMsg == null || canSubmitMsg != 0) {
                activity.binding.rateInputView.visibility = View.VISIBLE
                activity.binding.rateImageView.visibility = View.VISIBLE
                val text = activity.binding.rateInput.text
                // This only disables; with text and images present the button keeps its prior
                // state.
                if (text.isEmpty() || activity.selectedImages.isEmpty()) {
                    activity.binding.submitButton.isEnabled = false
                }
            } else {
                activity.binding.submitButton.isEnabled = true
                activity.binding.rateInputView.visibility = View.GONE
                activity.binding.rateImageView.visibility = View.GONE
            }
        }
        activity.selectedLabel = item
    }
}
