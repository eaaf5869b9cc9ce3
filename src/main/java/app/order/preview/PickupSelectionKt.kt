/*
 * Opens the pickup and delivery React page with the location, login state, shop, address and cart,
 * then applies the user's choice to the order preview. The route result becomes a shop and/or a
 * delivery address, which is copied into the view model and the shared CheckoutStore. One of three
 * actions follows: go to the main launcher, refresh the preview activity, or re-run the preview.
 * An empty or unusable choice finishes the activity.
 */
package app.order.preview

import account.AccountManager
import android.os.Bundle
import app.location.LocationHelper
import miniapp.AccountRequest
import checkout.state.CheckoutStore
import com.talrivex.client.intl.common.objs.DeliveryAddressObj
import com.talrivex.client.intl.common.objs.ShopObj
import com.talrivex.client.intl.preview.OrderPreviewActivity
import com.alibaba.fastjson.JSON
import app.net.Logger
import app.bridge.callback.RouteCallback
import com.alibaba.android.arouter.launcher.ARouter
import bridge.SerializerHolder

fun OrderPreviewActivity.open(selected: Int, refresh: Boolean) {
    val bundle = Bundle()

    val lastLocation = LocationHelper.lastLocation
    // Coordinates are sent only when both are non-zero. A reading with either value exactly 0.0 is
    // omitted.
    if (lastLocation.longitude != 0.0 && lastLocation.latitude != 0.0) {
        bundle.putDouble("longitude", lastLocation.longitude)
        bundle.putDouble("latitude", lastLocation.latitude)
    }
    bundle.putBoolean("isLogin", AccountManager.getInstance().isLoggedIn())
    bundle.putInt("selected", selected)
    bundle.putInt("entranceType", 1)

    bundle.putString("deptId", viewModel.deptId)
    // addressNo is sent only in delivery mode (pickUpMode 1) and may still be null if no address
    // is loaded.
    if (viewModel.pickUpMode == 1) {
        val value = viewModel.addressInfo.value
        bundle.putString("addressNo", value?.addressNo)
    }
    bundle.putString("productList", JSON.toJSONString(viewModel.productList))
    // eatway falls back to 0 when no eat method is set.
    bundle.putInt("eatway", if (viewModel.eatMethod != null) viewModel.eatMethod!!.toInt() else 0)
    AccountRequest.openReactPage(
        "shop",
        "LKIPickupAndDelivery",
        bundle,
        object : RouteCallback {
            override fun resolve(map: Map<String, Any?>) {
                // With selection 1, model holds a delivery address and shopModel holds the shop.
                // For any other selection, model is the shop itself.
                val selection = map.get("selected")
                val model = map.get("model")
                val shopModel = map.get("shopModel")
                val goSure = map.get("goSure")
                val goSureFlag = if (goSure is Boolean) goSure else false
                val modelJson = SerializerHolder.bridge?.toJson(model)
                var shopObj: ShopObj?
                var deliveryAddressObj: DeliveryAddressObj? = null
                if (selection == 1) {
                    val shopJson = SerializerHolder.bridge?.toJson(shopModel)
                    deliveryAddressObj =
                        JSON.parseObject<DeliveryAddressObj?>(
                            modelJson,
                            DeliveryAddressObj::class.java
                        )
                    shopObj = JSON.parseObject<ShopObj?>(shopJson, ShopObj::class.java)
                } else {
                    shopObj = JSON.parseObject<ShopObj?>(modelJson, ShopObj::class.java)
                }
                // A shop without deptId, or an address with a blank addressNo, counts as absent.
                if (shopObj != null && shopObj!!.deptId == null) {
                    shopObj = null
                }
                if (deliveryAddressObj != null && deliveryAddressObj!!.addressNo.isNullOrBlank()) {
                    deliveryAddressObj = null
                }
                // Nothing usable came back, so the activity finishes without touching the view
                // model.
                if (shopObj == null && deliveryAddressObj == null) {
                    finish()
                    return
                }
                val orderPreviewModel = viewModel
                if (shopObj != null || deliveryAddressObj != null) {
                    // pickUpMode becomes 1 whenever an address survived and 0 otherwise. Both
                    // values are assigned, so a missing shop or address clears the previous one.
                    orderPreviewModel.pickUpMode = if (deliveryAddressObj != null) 1 else 0
                    orderPreviewModel._shopInfo.value = shopObj
                    orderPreviewModel._addressInfo.value = deliveryAddressObj
                    orderPreviewModel.deptId =
                        (if (shopObj != null) shopObj!!.deptId else null).toString()
                    run {
                        val companion = CheckoutStore.Companion
                        val instance = companion.instance
                        // The store is marked confirmed only for a delivery choice. Its shop and
                        // address are overwritten only with non-null values, so an earlier one can
                        // remain.
                        instance.isConfirmed = deliveryAddressObj != null

                        if (shopObj != null) {
                            instance.shop = shopObj
                        }
                        if (deliveryAddressObj != null) {
                            instance.updateDeliveryAddress(deliveryAddressObj!!)
                        }
                    }
                }
                // goSure wins: open the main launcher at index 2 and close. Otherwise refresh
                // chooses refreshPreview over a plain preview call.
                if (goSureFlag) {

                    val request = ARouter.getInstance().build("/launcher/main")
                    request.extras.putInt("index", 2)
                    request.navigation()
                    finish()
                } else if (refresh) {
                    OrderPreviewActivity.refreshPreview(this@open)
                } else {
                    viewModel.preview()
                }
            }

            // A rejected pick is only logged, and the preview stays as it was.
            override fun reject(code: String, message: String?) {
                Logger.log("$code    $message")
            }
        },
        this
    )

}
