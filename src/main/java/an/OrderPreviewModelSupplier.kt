package an

import android.content.Context

import com.talrivex.client.intl.preview.OrderPreviewActivity
import com.talrivex.client.intl.preview.OrderPreviewModel

class OrderPreviewModelSupplier(val context: Context): Function0<OrderPreviewModel> {
    override fun invoke(): OrderPreviewModel {
        // Both casts are checked only at runtime and throw ClassCastException on a mismatched
        // context or model.
        val orderViewModel = (context as OrderPreviewActivity).viewModel as OrderPreviewModel
        return orderViewModel
    }
}
