/*
 * Receives the QR image save result and, while the activity is still alive, posts a type-0
 * SaveResultRunnable to show the toast and clears the loading state.
 */
package payment2

import com.talrivex.client.intl.pay.strategy.impl.paynow.PayNowWebActivity

/**
 * Description: 保存图片返回结果回调处理，callback属于非主线程回调，需要使用runOnUiThread切换到主线程操作
 */
class ResultCallbackLambda(
    val activity: PayNowWebActivity,
) : Function1<Boolean, Unit> {

    override fun invoke(saveSuccess: Boolean) {
        // When the activity is destroyed or finishing, neither the toast nor the loading dismissal
        // happens.
        if (!activity.isDestroyed && !activity.isFinishing) {
            activity.runOnUiThread(
                SaveResultRunnable(
                    activity = activity,
                    saveSuccess = saveSuccess,
                    type = 0
                )
            )
            // Pairs with postShowLoading in ImageLoadLambda.
            activity.webPageFragment.viewModel.postDismissLoading()
        }
    }

}
