package productdetail

import com.talrivex.client.intl.productdetail.ProductPackageDetailActivity
import com.talrivex.client.intl.productdetail.bean.ComboFloor
import com.talrivex.client.intl.productdetail.bean.ComboProduct
import com.talrivex.client.intl.productdetail.bean.PackageDetailBean
import com.talrivex.client.intl.productdetail.bean.OneSaleAttrDTO
import combo.ComboSelection

class ComboProductSelectAction(
    val activity: ProductPackageDetailActivity,
    val product: ComboProduct,
    val products: MutableList<ComboProduct>?,
    val index: Int,
    val floor: ComboFloor?,
    val packageBean: PackageDetailBean
) : (List<OneSaleAttrDTO>) -> Unit {

    /**
     * Writes the chosen attributes into the product, its list and the floor at
     * ComboSelection.floorIndex, then reloads that floor.
     */
    override fun invoke(skuAttrs: List<OneSaleAttrDTO>) {
        with(activity) {
            // Two requests follow a selection change.
            pendingAmount = 2
            product.oneSaleAttrDTOList = skuAttrs
            products?.set(index, product)
            floor?.comboProductList = products
            // A null floor throws here, before the reload runs.
            packageBean.comboFloorList?.set(ComboSelection.floorIndex, floor!!)

            // Reload the floor with the updated selection
            requestComboFloorData(floor?.sortId, index, packageBean.comboFloorList ?: emptyList())
        }
    }
}
