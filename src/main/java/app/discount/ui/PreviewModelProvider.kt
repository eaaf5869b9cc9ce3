/*
 * Supplies the order preview view model by casting the given context to the preview activity; any
 * other context makes the call throw.
 */
package app.discount.ui

import android.content.Context
import com.talrivex.client.intl.preview.OrderPreviewActivity
import com.talrivex.client.intl.preview.OrderPreviewModel

class PreviewModelProvider(private val context: Context) : Function0<OrderPreviewModel> {
    override fun invoke(): OrderPreviewModel {
        return (context as OrderPreviewActivity).viewModel as OrderPreviewModel
    }
}
