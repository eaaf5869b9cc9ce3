/*
 * Opens the sugar-customized SKU dialog for one combo product and wires its result back into the
 * package. The dialog is created once and kept on the activity, while every call replaces its
 * title, text, product and callbacks with ones capturing the current floor, list and index.
 * Choosing a combo writes the product into the list, the list into the floor and the floor into
 * the bean. It then asks the activity to reload floor data and dismisses the dialog.
 */
package productdetail

import app.productdetail.listeners.SugarCustomizedDialog
import com.talrivex.client.intl.productdetail.ProductPackageDetailActivity
import com.talrivex.client.intl.productdetail.bean.ComboFloor
import com.talrivex.client.intl.productdetail.bean.ComboProduct
import com.talrivex.client.intl.productdetail.bean.PackageDetailBean
import com.lorsalin.lib.lki18n.LKI18nKit
import combo.ComboSelection
import config.ProductDetailDisplayState

/**
 * 显示糖度个性化 (sugar-customized) 弹窗.
 * Captures the activity and the package bean.
 */
class SugarSkuDialogLauncher(
    val activity: ProductPackageDetailActivity,
    val bean: PackageDetailBean,
) : (ComboFloor?, MutableList<ComboProduct>?, ComboProduct, String, Int) -> Unit {

    override fun invoke(
        floor: ComboFloor?,
        list: MutableList<ComboProduct>?,
        comboProduct: ComboProduct,
        tipText: String,
        index: Int,
    ) {
        // pendingAmount is reset here only when a new dialog is created.
        if (activity.detailSubscription == null) {
            activity.detailSubscription = SugarCustomizedDialog()
            activity.pendingAmount = 0
        }

        // ProductDetailDisplayState.sameNutritionGrade = same_nutrition_grade, default 1
        ProductDetailDisplayState.sameNutritionGrade = comboProduct.sameNutritionGrade ?: 1

        val dialog = activity.detailSubscription
        dialog?.title = LKI18nKit.getString("detail_sugar_customized", "----")
        dialog?.nutritionText = tipText

        dialog?.updateComboProduct(comboProduct)

        dialog?.onSkuSelected = ComboProductSelectAction(
            activity, comboProduct, list, index, floor, bean
        )

        dialog?.onDone = PackageRefreshAction(activity)

        dialog?.showDoneButton = true

        // listener (ComboSelected)
        dialog?.onComboSelected = { comboProduct: ComboProduct ->
            activity.pendingAmount = 0
            // 2. list.set(comboIndex, selectedSku)
            list?.set(index, comboProduct)
            // 3. comboFloor.setComboProductList(comboProductList)
            floor?.comboProductList = list
            // 4. bean.getComboFloorList().set(ComboSelection.floorIndex, comboFloor)
            bean.comboFloorList?.set(ComboSelection.floorIndex, floor!!)
            // 5. req(comboFloor.getSortId(), comboIndex, bean.getComboFloorList())
            activity.requestComboFloorData(floor?.sortId, index, bean.comboFloorList ?: emptyList())
            activity.detailSubscription?.dismiss()
        }

        activity.detailSubscription?.show(activity.supportFragmentManager, "sugarSkuDialog")
    }
}
