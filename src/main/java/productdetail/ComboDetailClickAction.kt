/*
 * Opens the combo detail page through ARouter for the tapped combo, sending its spuCode and the
 * current screen's spuCode as locationSpuCode.
 */
package productdetail

import com.talrivex.client.intl.productdetail.ProductDetailActivity
import com.talrivex.client.intl.productdetail.bean.Combo
import com.alibaba.android.arouter.launcher.ARouter

class ComboDetailClickAction(val activity: ProductDetailActivity) : (Combo) -> Unit {
    override fun invoke(it: Combo) {
        ARouter.getInstance()
            .build("/combo/detail")
            .also { postcard ->
                postcard.extras.apply {
                    putString("spuCode", it.spuCode)
                    putString("locationSpuCode", activity.spuCode)
                    // Every navigation sends the same fixed position value of 2.
                    putInt("position", 2)
                }
            }
            .navigation()
    }
}
