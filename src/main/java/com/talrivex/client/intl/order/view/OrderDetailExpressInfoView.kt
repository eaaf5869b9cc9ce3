/*
 * Fills a layout with the delivery address, contact phone and name from an ExpressInfo, and may
 * reveal an address tag. A null ExpressInfo sets the three texts to null.
 */
package com.talrivex.client.intl.order.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.talrivex.client.intl.order.databinding.ViewOrderExpressBinding
import com.talrivex.client.intl.order.detail.store.bean.ExpressInfo

/**
 * 订单物流方式
 */
class OrderDetailExpressInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    val binding = ViewOrderExpressBinding.inflate(LayoutInflater.from(context), this, true)

    @SuppressLint("SetTextI18n")
    fun setInfo(expressInfo: ExpressInfo?) {
        binding.expressAddress.text = expressInfo?.takeAddress
        binding.userPhoneNo.text = expressInfo?.takeHumPhone
        binding.userName.text = expressInfo?.takeHumName
        // Only tag values 1 and 2 show addressTag with its name; any other value, null included,
        // leaves the tag as it was.
        when (expressInfo?.takeAddressTag) {
            1, 2 -> {
                binding.addressTag.visibility = View.VISIBLE
                binding.addressTag.text = expressInfo?.takeAddressTagName
            }
        }
    }
}
