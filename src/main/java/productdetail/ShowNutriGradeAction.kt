/*
 * Opens the sugar SKU dialog with the product's nutriGradeDesc3 text, using an empty string when
 * that text is null, together with the whole product bean.
 */
package productdetail

import com.talrivex.client.intl.productdetail.ProductDetailActivity
import com.talrivex.client.intl.productdetail.bean.ProductDetailBean

class ShowNutriGradeAction(
    val activity: ProductDetailActivity,
    val productBean: ProductDetailBean
) : () -> Unit {
    override fun invoke() {
        activity.showSugarSkuDialog(
            productBean.nutriGradeDesc3.orEmpty(),
            productBean
        )
    }
}
