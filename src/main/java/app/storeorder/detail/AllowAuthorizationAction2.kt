/*
 * Does the same click tracking as AllowAuthorizationAction, but starts authorization through
 * AuthorizeHelper with the activity instead of updating the view model's grant status.
 */
package app.storeorder.detail

import com.talrivex.client.intl.common.authorize.AuthorizeInfoObj
import com.talrivex.client.intl.order.detail.store.OrderDetailStoreActivity
import app.analytics.TrackingServiceLocator
import app.text.AuthorizeHelper
import org.json.JSONObject

class AllowAuthorizationAction2(private val activity:OrderDetailStoreActivity,private val authorizeInfo:AuthorizeInfoObj):()->Unit {

    override fun invoke() {
        AuthorizeHelper.authorize(activity)
        val positionSource = authorizeInfo.positionSource?:0
        val properties = JSONObject().apply {
            put("marketingPosition", positionSource)
        }
        // If the locator returns no tracking service, the event is skipped without error.
        TrackingServiceLocator.getService()?.track("allowAuthorization_popup_ck",properties)
    }
}
