package com.talrivex.client.intl.productdetail

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import app.dialog2.PlatformAlertDialog
import app.dialog2.PlatformAlertDialog.DialogButton
import com.lorsalin.lib.lki18n.LKI18nKit
import com.talrivex.client.intl.productdetail.bean.OneSaleAttrDTO
import com.talrivex.client.intl.productdetail.bean.PackageDetailBean
import combo.ComboSelection
import config.ProductDetailDisplayState
import productdetail.PackageCloseAction
import productdetail.PackageImageBannerAdapter
import productdetail.SugarSkuDialogLauncher

/**
 * The combo page's view of a loaded detail: the stop-sell notice, then either the product the
 * sugar dialog customizes (while that dialog is open) or the whole page.
 */
class PackageDetailObserver(private val activity: ProductPackageDetailActivity) : Observer<PackageDetailBean?> {

    override fun onChanged(value: PackageDetailBean?) {
        val detail = value
        if (detail != null) {
            val sellOut = detail.sellOut
            // A sellOut of 1 shows the dialog, but the page is still filled in below,
            // behind the dialog.
            if (sellOut != null && sellOut == 1) {
                val message = LKI18nKit.getString("detail_commodity_stopsell_alert_tip", "----")
                val okText = LKI18nKit.getString("common_ok", "----")
                val okColor = Color.parseColor("#0A2DB8")
                val closeAction = PackageCloseAction(activity)
                val buttons = arrayOf(DialogButton(okText, okColor, closeAction))
                val dialog = PlatformAlertDialog()
                val bundle = Bundle()
                bundle.putString("title", "")
                bundle.putString("message", message)
                bundle.putBoolean("dismissOnTouchOutside", true)
                bundle.putBoolean("cancelable", true)
                dialog.arguments = bundle
                dialog.buttons = buttons
                dialog.show(activity.supportFragmentManager, "SellOutDialog")
            }
            // The pending flag is cleared on every non-null detail, whether or not the
            // attribute dialog is open.
            ComboSelection.refreshPending = false
            if (activity.detailSubscription?.isVisible == true) {
                // Refresh only the selected combo product while the attribute dialog is open
                val product = detail.comboFloorList?.get(ComboSelection.floorIndex)
                    ?.comboProductList?.get(ComboSelection.productIndex)
                val packageDetailBean = activity.binding.productBottom.packageDetailBean
                val currentProduct = packageDetailBean?.comboFloorList?.get(ComboSelection.floorIndex)
                    ?.comboProductList?.get(ComboSelection.productIndex)
                // The amount already chosen on screen is carried into the freshly loaded
                // product, so a refresh does not reset the quantity.
                product?.amount = currentProduct?.amount
                // In mode 0 the whole floor at floorIndex is replaced with the new one;
                // the !! throws if the new detail has no floor at that index.
                if (activity.pendingAmount == 0 && packageDetailBean != null) {
                    val floors = packageDetailBean.comboFloorList as MutableList?
                    if (floors != null) {
                        val floorIndex = ComboSelection.floorIndex
                        val floor = detail.comboFloorList?.get(ComboSelection.floorIndex)
                        floors[floorIndex] = floor!!
                    }
                }
                // A product without sameNutritionGrade, or a missing product, falls back
                // to grade 1.
                ProductDetailDisplayState.sameNutritionGrade = product?.sameNutritionGrade ?: 1
                val attrDialog = activity.detailSubscription
                if (attrDialog != null) {
                    attrDialog.updateComboProduct(product)
                    attrDialog.skuAttrList.clear()
                    // A missing product or attribute list empties the dialog's attributes
                    // instead of keeping the previous product's.
                    attrDialog.skuAttrList.addAll(product?.oneSaleAttrDTOList ?: ArrayList<OneSaleAttrDTO>())
                    attrDialog.refreshContent()
                }
                // The new detail is merged into the current bean before the bottom bar and
                // the floors are redrawn from that bean, so this order must be kept.
                packageDetailBean?.dataTransform(detail)
                activity.binding.productBottom.bindPackage(packageDetailBean)
                activity.binding.floors.setFloors(packageDetailBean?.comboFloorList)
            } else {
                activity.binding.parentLayout.visibility = View.VISIBLE
                activity.binding.productBanner.heightRatio = 0.85384613f
                val pictureUrlList = detail.pictureUrlList
                if (pictureUrlList != null) {
                    val pictureUrls = pictureUrlList.filterNotNull()
                    activity.binding.productBanner.setAdapterWithLifecycle(activity, PackageImageBannerAdapter(pictureUrls, activity))
                }
                activity.binding.productName.text = detail.name
                activity.binding.floors.setFloors(detail.comboFloorList)
                activity.binding.descView.loadHtml(detail.htmlDesc)
                activity.binding.productBottom.bindPackage(detail)
                activity.binding.priceDetail.setPrice(detail.priceTitle, detail.priceDesc)
                ComboSelection.detailAction = SugarSkuDialogLauncher(activity, detail)
            }
        }
    }
}
