/*
 * Confirm handler for the upgrade popup. If the box is checked it records the not-pop-in-days
 * setting; it then requests detail for the upgraded spu code with the current skuCode and position
 * and the popup's benefitNo, and dismisses the popup.
 */
package productdetail

import com.talrivex.client.intl.productdetail.ProductDetailActivity
import com.talrivex.client.intl.productdetail.bean.UpgradePopBean
import app.productdetail.listeners.UpgradePopupDialog

class UpgradePopConfirmAction(
    val activity: ProductDetailActivity,
    val upgradePop: UpgradePopBean,
    val popupController: UpgradePopupDialog
) : (Boolean) -> Unit {
    override fun invoke(dontShowThis: Boolean) {
        if (dontShowThis) {
            activity.viewModel.notPopInDays()
        }
        // 跳转至升级商品详情
        activity.viewModel.requestData(
            upgradePop.upgradeQualitySpuCode,
            activity.skuCode,
            activity.position,
            upgradePop.benefitNo
        )
        // Dismissal follows the request call, so it runs whether or not the not-pop-in-days step
        // was taken.
        popupController.dismiss()
    }
}
