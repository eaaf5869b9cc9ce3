/*
 * Shows the shop information section of the order preview. At construction it shows the
 * change-method action only when ConfigRepository holds exactly the string "1" under the delivery
 * config key. The value is read once, so a later config change does not update a view that already
 * exists.
 */
package com.talrivex.client.intl.preview.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.talrivex.client.intl.common.config.AppConfigHolder
import com.talrivex.client.intl.preview.OrderPreviewModel
import com.talrivex.client.intl.preview.databinding.ViewOrderPreviewShopInfoBinding

import config.ConfigRepository

class OrderPreviewShopInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs, -1) {

    private val _viewModel by lazy {
        ViewModelProvider(context as ViewModelStoreOwner)[OrderPreviewModel::class.java]
    }

    val viewModel get() = _viewModel
    val binding: ViewOrderPreviewShopInfoBinding =
        ViewOrderPreviewShopInfoBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Any other value, including null, hides the action; Kotlin's == compares null without
        // throwing.
        binding.tvActionChangeMethod.visibility =
            if (ConfigRepository.getConfigValue(AppConfigHolder.deliveryConfig.key) == "1") View.VISIBLE else View.GONE

    }
}
