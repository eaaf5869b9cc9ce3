package combo

import com.talrivex.client.intl.productdetail.bean.ComboFloor
import com.talrivex.client.intl.productdetail.bean.ComboProduct

/**
 * The combo page's current choice for the sugar dialog: which floor and which product of it the
 * dialog customizes, whether a re-price is still awaited, and what a tap on a product's
 * "customize" opens.
 */
object ComboSelection {

    @JvmField
    var floorIndex = 0

    @JvmField
    var productIndex = 0

    @JvmField
    var refreshPending = false

    @JvmField
    var detailAction: ((ComboFloor?, MutableList<ComboProduct>?, ComboProduct, String, Int) -> Unit)? = null
}
