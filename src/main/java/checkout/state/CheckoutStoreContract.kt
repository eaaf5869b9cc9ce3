package checkout.state

import com.talrivex.client.intl.common.objs.DeliveryAddressObj
import com.talrivex.client.intl.common.objs.ShopObj

/**
 * The checkout state shared across pages: the chosen shop, the delivery address (changed only
 * through updateDeliveryAddress) and whether delivery was confirmed.
 */
interface CheckoutStoreContract {
    var shop: ShopObj?
    val deliveryAddress: DeliveryAddressObj?
    var isConfirmed: Boolean

    fun updateDeliveryAddress(obj: DeliveryAddressObj)
}
