/*
 * Returns the viewModel of the OrderPreviewActivity behind the stored context, fetched anew on
 * each call; a context of another type makes the cast throw.
 */
package an

import android.content.Context

import com.talrivex.client.intl.preview.OrderPreviewActivity
import com.talrivex.client.intl.preview.OrderPreviewModel

class OrderPreviewModelLookup(val context: Context): Function0<OrderPreviewModel> {
    override fun invoke(): OrderPreviewModel {
        val orderPreviewActivity: OrderPreviewActivity = (context as OrderPreviewActivity)
        return orderPreviewActivity.viewModel
    }
}
