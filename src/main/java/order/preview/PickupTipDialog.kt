/*
 * Bottom-anchored dialog that shows pickup tips parsed from tipText. The part before the first }}
 * becomes the time line, with its first 【...】 span styled, and the part after becomes the address,
 * optionally prefixed with a bold distance. Callers must set tipText, distance and addressType
 * before the first show, since onCreate reads them once.
 */
package order.preview

import android.app.Activity
import android.app.Dialog
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import com.talrivex.client.i.R
import com.talrivex.client.intl.preview.databinding.DialogPickupTipBinding
import com.lorsalin.lib.lki18n.LKI18nKit
import app.text.SpanTextBuilder
import app.net.Logger

class PickupTipDialog(context: Activity) : Dialog(context, R.style.Dialog_Bottom_NoMargin) {
    val binding = DialogPickupTipBinding.inflate(LayoutInflater.from(context))
    var onConfirmListener: ((Dialog) -> Unit)? = null
    var onChangeListener: ((Dialog) -> Unit)? = null
    var distance: String? = null
    /**
     * 0 selects store wording and allows the distance prefix; any other value uses address wording
     * and no distance.
     */
    var addressType: Int = DEFAULT_FLAG
    var tipText: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        window?.setGravity(Gravity.BOTTOM)
        window?.decorView?.setPadding(0, 0, 0, 0)
        val lp = window?.attributes
        lp?.width = Resources.getSystem().displayMetrics.widthPixels

        var tempPickTime = ""
        var tempPickAddr = ""
        // Example: "{{Pick at 3pm【Shop】}}{{Main St}}" splits into "{{Pick at 3pm【Shop】", "{{Main
        // St" and "", and stripping braces gives time "Pick at 3pm【Shop】" and address "Main St".
        // With no }}, index 1 throws, and the catch keeps the whole text as time and the address
        // empty.
        try {
            tempPickTime =
                tipText.split("}}")[0].replace("{", "").replace("}", "")
            tempPickAddr =
                tipText.split("}}")[1].replace("{", "").replace("}", "")
        } catch (e: Exception) {
        }
        var success = false
        try {
            // Only the first match is used: group 1 is the text before the bracket and group 2 the
            // bracketed text with its brackets, so "Pick at 3pm【Shop】" shows "Pick at 3pm", a
            // spacer, then "【Shop】". Text after the closing bracket is dropped.
            val match = "(.*?)(【([^】]+)】)".toRegex().findAll(tempPickTime)
            if (match.count() > 0) {
                val groupValues = match.first().groupValues
                if (groupValues.size > 2) {
                    binding.tvTipInfo.text =
                        SpanTextBuilder(groupValues[1]).append("\n \n")
                            .scaleX(0.2f).append(groupValues[2])
                            .foregroundColor(Color.parseColor("#F95731"))
                            .scaleX(1.2f).build()
                    success = true
                }
            }
        } catch (e: Throwable) {
            Logger.error(e)
        }
        // Falls back to the plain time text when nothing matched or styling threw.
        if (!success) {
            binding.tvTipInfo.text = tempPickTime
        }
        // Example: distance "1.2km" with addressType 0 gives the localized description around a
        // bold, colored "1.2km", placed ahead of the address.
        val orderPreviewDistanceFromDesc = if (distance.isNullOrBlank().not() && addressType == 0) {
            LKI18nKit.getInstance()
                .doGetString(
                    "order_preview_distance_from_desc",
                    "----",
                    "<font color='#F95731'><b>${distance}</b></font>"
                ) ?: ""
        } else ""
        binding.tvAddress.text =
            Html.fromHtml(orderPreviewDistanceFromDesc + tempPickAddr)
        binding.ivClose.setOnClickListener(PickupTipCloseClickListener(this, 2))
        binding.rbNoMoreReminder.text =
            LKI18nKit.getString("order_preview_no_more_reminders", "----")
        binding.rbNoMoreReminder.setOnCheckedChangeListener(NoRemindCheckedListener)
        binding.btnChangeShop.text = LKI18nKit.getString(
            if (addressType == 0) "order_preview_select_other_store" else "order_preview_select_other_address",
            "----"
        )
        binding.btnChangeShop.setOnClickListener(PickupTipChangeClickListener(this, 4))
        binding.btnConfirm.text =
            LKI18nKit.getString("common_confirm", "----")
        binding.btnConfirm.setOnClickListener(PickupTipConfirmClickListener(this, 4))
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
