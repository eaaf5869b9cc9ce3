/*
 * Fetches viewModel from the OrderPreviewActivity behind the stored context each time it is
 * invoked, so construction never checks the context and only the call can fail.
 */
package an

import android.content.Context

import com.talrivex.client.intl.preview.OrderPreviewActivity
import com.talrivex.client.intl.preview.OrderPreviewModel

/**
 * 解析订单预览模型
 */
class OrderPreviewModelResolver(val context: Context): Function0<OrderPreviewModel> {
    override fun invoke(): OrderPreviewModel {
        val orderPreviewActivity: OrderPreviewActivity = (context as OrderPreviewActivity)
        return orderPreviewActivity.viewModel
    }
}
