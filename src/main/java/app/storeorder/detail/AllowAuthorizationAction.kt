/*
 * Callable action that marks the grant status on the order-detail view model, then sends an
 * allowAuthorization_popup_ck tracking event with the authorization's marketing position.
 */
package app.storeorder.detail

import com.talrivex.client.intl.common.authorize.AuthorizeInfoObj
import com.talrivex.client.intl.order.detail.store.OrderDetailStoreActivity
import app.analytics.TrackingServiceLocator
import org.json.JSONObject

class AllowAuthorizationAction(private val activity:OrderDetailStoreActivity,private val authorizeInfo:AuthorizeInfoObj):()->Unit {

    override fun invoke() {
        activity.viewModel.updateGrantStatus()
        // A missing positionSource is sent as 0, so the event always carries marketingPosition.
        val positionSource = authorizeInfo.positionSource?:0
        val properties = JSONObject().apply {
            put("marketingPosition", positionSource)
        }
        TrackingServiceLocator.getService()?.track("allowAuthorization_popup_ck",properties)
    }
}
