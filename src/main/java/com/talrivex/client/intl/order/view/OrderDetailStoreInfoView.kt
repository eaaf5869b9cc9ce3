/*
 * Shows a store's name with its number in parentheses, and its address, under a localized detail
 * label.
 */
package com.talrivex.client.intl.order.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.talrivex.client.intl.order.databinding.ViewStoreInfoBinding
import com.talrivex.client.intl.order.detail.store.bean.StoreIngo
import com.lorsalin.lib.lki18n.LKI18nKit

class OrderDetailStoreInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    val binding = ViewStoreInfoBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // localized store detail label
        binding.storeDetail.text = LKI18nKit.getString("order_detail_store_detail", "----")
    }

    /**
     * Each call overwrites both texts; a null storeInfo sets the address to null.
     */
    fun setStoreInfo(storeInfo: StoreIngo?) {
        // String templates render null parts as the text null, so a missing store shows
        // null(null).
        binding.storeName.text = "${storeInfo?.shopName}(${storeInfo?.shopNumber})"
        binding.storeAddress.text = storeInfo?.shopAddress
    }
}
