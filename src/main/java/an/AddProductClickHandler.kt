/*
 * Runs the add listener the product info view holds at call time, and does nothing when it is
 * null.
 */
package an

import com.talrivex.client.intl.preview.view.OrderPreviewProductInfoView

/**
 * 添加，产品点击
 */
class AddProductClickHandler(val view: OrderPreviewProductInfoView): Function0<Unit> {
    override fun invoke() {
        val listener = this.view.onAddClickListener
        listener?.invoke()
    }
}
