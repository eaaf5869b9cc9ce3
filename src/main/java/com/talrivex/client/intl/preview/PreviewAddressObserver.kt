package com.talrivex.client.intl.preview

import android.view.View
import androidx.lifecycle.Observer
import com.talrivex.client.i.R
import com.talrivex.client.intl.common.objs.DeliveryAddressObj
import com.talrivex.client.intl.preview.databinding.ActivityOrderPreviewBinding

/**
 * The order preview's delivery-address observer: [branch] 3 is the preview page's case of the shared
 * app.observers2.ObserverDispatcher, which hands that case here.
 */
class PreviewAddressObserver(val target: Any, val branch: Int) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        when (branch) {
            3 -> {
                val b: OrderPreviewActivity = target as OrderPreviewActivity

            val data = t as DeliveryAddressObj?
            val viewVar  = (b.binding as ActivityOrderPreviewBinding).vShopInfo
            // Address details are shown only when pickUpMode is 1 and an address is present; a
            // null address leaves the previous shop info untouched.
            if (viewVar.viewModel.pickUpMode == 1 && data != null) {
                viewVar.binding.ivAddressLocation.setImageResource(R.drawable.icon_user_profile)
                viewVar.binding.tvShopName.text = data.address
                viewVar.binding.tvAddressInfo.text = data.phoneNo + " " + data.contacts
                // The tag starts hidden and becomes visible only when tag converts to an Int; a
                // null tag keeps it hidden, and codes other than 0, 1 and 2 show "Unknown".
                viewVar.binding.tvAddressTag.visibility = View.INVISIBLE
                data.tag?.toInt()?.let {
                    viewVar.binding.tvAddressTag.visibility = View.VISIBLE
                    viewVar.binding.tvAddressTag.text = when (it) {
                        0 -> "Home"
                        1 -> "Office"
                        2 -> "School"
                        else -> "Unknown"
                    }
                }
            }

}
        }
    }
}
