/*
 * Relays an edit click, with its View and product, to the edit listener the product info view
 * holds at click time; a null listener drops it.
 */
package an

import android.view.View

import com.talrivex.client.intl.preview.bean.ShowProduct
import com.talrivex.client.intl.preview.view.OrderPreviewProductInfoView

/**
 * 产品编辑点击
 */
class ProductEditClickHandler(val view: OrderPreviewProductInfoView): Function2<View, ShowProduct, Unit> {
    override fun invoke(view: View, bean: ShowProduct) {
        val product: ShowProduct = bean
        this.view.onProductEditClickListener?.invoke(view, product)
    }
}
