package com.talrivex.client.intl.order.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.q0_2
import com.talrivex.client.intl.order.databinding.ViewStoreInfoBinding
import com.talrivex.client.intl.order.detail.store.bean.StoreIngo

/**
 * Shows store name, number and address.
 */
class OrderDetailStoreInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    val binding = ViewStoreInfoBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Runs after binding is initialised, since property initialisers precede this init block.
     */
    init {
        // localized store detail label
        q0_2.h(
            "order_detail_store_detail", "key", "order_detail_store_detail", "----",
            "getString(key, DEFAULT_VALUE)", binding.storeDetail
        )
    }

    fun setStoreInfo(storeInfo: StoreIngo?) {
        // Missing values are printed as the text "null", e.g. "null(null)" when storeInfo is null.
        binding.storeName.text = "${storeInfo?.shopName}(${storeInfo?.shopNumber})"
        binding.storeAddress.text = storeInfo?.shopAddress
    }
}
