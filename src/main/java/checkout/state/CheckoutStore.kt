/*
 * Holds checkout state in one lazily built store; shop and the confirmation flag are freely
 * writable, while the delivery address changes only through updateDeliveryAddress.
 */
package checkout.state

import com.talrivex.client.intl.common.objs.DeliveryAddressObj
import com.talrivex.client.intl.common.objs.ShopObj

class CheckoutStore: CheckoutStoreContract {
    companion object {
        /**
         * Built on first access; callers of instance then share the same store.
         */
        val instance: CheckoutStoreContract by lazy { CheckoutStore() }
    }

    override var shop: ShopObj? = null
    override var deliveryAddress: DeliveryAddressObj? = null
        private set
    override var isConfirmed: Boolean = false

    override fun updateDeliveryAddress(obj: DeliveryAddressObj) {
        deliveryAddress = obj
    }
}
