/*
 * Relays a delete click, with its View and product, to the delete listener the product info view
 * holds at click time; a null listener drops it.
 */
package an

import android.view.View

import com.talrivex.client.intl.preview.bean.ShowProduct
import com.talrivex.client.intl.preview.view.OrderPreviewProductInfoView

/**
 * 产品删除点击
 */
class ProductDeleteClickHandler(val view: OrderPreviewProductInfoView): Function2<View, ShowProduct, Unit> {
    override fun invoke(view: View, bean: ShowProduct) {
        val product: ShowProduct = bean
        this.view.onProductDeleteClickListener?.invoke(view, product)
    }
}
