/*
 * Used as a callback taking a second-level menu; it passes that menu's product position to the
 * header holder's fold listener.
 */
package app.menu.product

import com.talrivex.client.intl.menu.product.bean.ProductListBean

class MenuPositionListener(
    val owner: ProductAdapter.HeaderProductViewHolder
) : (ProductListBean.TwoLevelMenu?) -> Unit {

    override fun invoke(bean: ProductListBean.TwoLevelMenu?) {
        // A null menu is ignored and the listener is not called.
        if (bean != null) {
            val productPosition = bean.productPosition
            owner.listener.onFoldClick(productPosition)
        }
    }
}
