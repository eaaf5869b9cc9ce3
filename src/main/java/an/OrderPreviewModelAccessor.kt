/*
 * Reads viewModel from the stored context cast to OrderPreviewActivity on every call, so any other
 * context type throws ClassCastException.
 */
package an

import android.content.Context

import com.talrivex.client.intl.preview.OrderPreviewActivity
import com.talrivex.client.intl.preview.OrderPreviewModel

class OrderPreviewModelAccessor(val context: Context): Function0<OrderPreviewModel> {
    override fun invoke(): OrderPreviewModel {
        val orderPreviewActivity = (context as OrderPreviewActivity)
        return orderPreviewActivity.viewModel
    }
}
