/*
 * Shows the rider's name and a call button that opens a confirmation dialog about the rider's
 * phone. Each tap rebuilds the shared dialog and shows it through the FragmentManager given to
 * setData.
 */
package com.talrivex.client.intl.order.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import app.dialog.ContentDialog
import app.dialog.DialPhoneAction
import com.talrivex.client.intl.order.detail.store.bean.ExpressInfo
import com.talrivex.client.intl.order.databinding.ViewOrderRiderBinding
import com.lorsalin.lib.lki18n.LKI18nKit

class OrderDetailRiderInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    /**
     * A single dialog instance is reused by every tap; its content, button text and confirm action
     * are overwritten before each show.
     */
    val helper = ContentDialog()

    val binding = ViewOrderRiderBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // localized title text
        binding.riderTitle.text = LKI18nKit.getString("order_detail__rider_title", "----")
    }

    /** The rider's name; the call button asks through [helper] before dialling the rider. */
    fun setData(express: ExpressInfo?, fragmentManager: FragmentManager) {
        binding.riderName.text = express?.expressUserName ?: ""
        binding.callPhone.setOnClickListener {
            // The content is the localized call word, a space, then the phone, or only the word
            // and the space when the phone is null.
            helper.setContent(LKI18nKit.getString("call", "----") + " " + (express?.expressUserPhone ?: ""))
            helper.setRightText(LKI18nKit.getString("call", "----"))
            helper.onConfirm = DialPhoneAction(this, express)
            helper.show(fragmentManager, "rider_phone")
        }
    }
}
