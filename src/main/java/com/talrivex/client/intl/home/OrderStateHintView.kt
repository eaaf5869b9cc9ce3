package com.talrivex.client.intl.home

import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.talrivex.client.intl.home.databinding.ViewOrderStateHintBinding

/**
 * The home tab's card for the user's latest open order: its state icon, title and hint (a pay
 * countdown while unpaid). [requestOrderTipsListener] asks the page for fresh tips.
 */
class OrderStateHintView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val binding: ViewOrderStateHintBinding = ViewOrderStateHintBinding.inflate(LayoutInflater.from(context), this, true)

    /** the pay countdown that writes into the hint, while one runs */
    var countDownTimer: CountDownTimer? = null

    var requestOrderTipsListener: ((Boolean) -> Unit)? = null

    var isShow: Boolean
        get() = visibility == View.VISIBLE
        set(value) {
            visibility = if (value) View.VISIBLE else View.GONE
        }

    /** Shows [hint] with each "{...}" part without its braces, in the highlight colour. */
    fun setHintText(hint: String, textView: TextView) {
        val builder = SpannableStringBuilder()
        var index = 0
        while (index < hint.length) {
            val open = hint.indexOf('{', index)
            val close = if (open < 0) -1 else hint.indexOf('}', open)
            if (open < 0 || close < 0) {
                builder.append(hint.substring(index))
                break
            }
            builder.append(hint.substring(index, open))
            val start = builder.length
            builder.append(hint.substring(open + 1, close))
            builder.setSpan(ForegroundColorSpan(Color.parseColor("#F95731")), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            index = close + 1
        }
        textView.text = builder
    }

}
