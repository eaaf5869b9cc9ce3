package an

import android.content.Context

import com.talrivex.client.intl.preview.OrderPreviewActivity
import com.talrivex.client.intl.preview.OrderPreviewModel

class OrderPreviewModelSupplier(val context: Context): Function0<OrderPreviewModel> {
    override fun invoke(): OrderPreviewModel {
        // The cast is checked only at runtime and throws ClassCastException on a mismatched
        // context.
        return (context as OrderPreviewActivity).viewModel
    }
}
