/*
 * Supplies the viewModel of the OrderPreviewActivity behind the stored context, reading it per
 * call; a context that is not that activity fails the cast.
 */
package an

import android.content.Context

import com.talrivex.client.intl.preview.OrderPreviewActivity
import com.talrivex.client.intl.preview.OrderPreviewModel

class OrderPreviewModelProvider(val context: Context): Function0<OrderPreviewModel> {
    override fun invoke(): OrderPreviewModel {
        val orderPreviewActivity: OrderPreviewActivity = (context as OrderPreviewActivity)
        return orderPreviewActivity.viewModel
    }
}
