package com.talrivex.client.intl.preview

import android.view.View
import androidx.lifecycle.Observer
import com.talrivex.client.i.R
import com.talrivex.client.intl.common.objs.ShopObj
import com.talrivex.client.intl.preview.databinding.ActivityOrderPreviewBinding

/**
 * The order preview's shop observer: [kind] 6 is the preview page's case of the shared
 * app.observers.DispatchObserver, which hands that case here.
 */
class PreviewShopObserver(
    val target: Any?,
    val kind: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {

        when (kind) {

            6 -> { target as OrderPreviewActivity; value as ShopObj?

                (target.binding as ActivityOrderPreviewBinding).vShopInfo.let { view ->

                    if (view.viewModel.pickUpMode == 0 && value != null) {

                        view.binding.tvShopName.text =

                            "${value.shopName}(${value.shopNo})"

                        view.binding.ivAddressLocation.setImageResource(

                            R.drawable.icon_address_location

                        )

                        view.binding.tvAddressInfo.text = value.address

                        view.binding.tvAddressTag.visibility = View.GONE

                    }

                }

            }
        }
    }
}
