/*
 * Compound view that inflates its layout into itself and exposes setters for a voucher tile's
 * background, title, dot and count. setNum and setUnLoginTip share one slot: each shows its own
 * text view and hides the other, so whichever is called last decides what shows. INVISIBLE rather
 * than GONE keeps the layout size the same either way.
 */
package com.talrivex.client.intl.mine.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.text.loadImage
import com.talrivex.client.intl.mine.databinding.ViewMineVoucherBinding

class MineVoucherView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val binding =
        ViewMineVoucherBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Null and false both hide the dot; INVISIBLE keeps its space, so neighbours do not shift.
     */
    fun setDotVisible(show:Boolean?){
        binding.dot.visibility = if (show == true) View.VISIBLE else View.INVISIBLE
    }

    fun setBg(@DrawableRes resId:Int){
        binding.bg.setBackgroundResource(resId)
    }

    fun setBg(url:String?){
        binding.bg.loadImage(url)
    }

    fun setNum(num:String){
        binding.num.visibility = View.VISIBLE
        binding.unLoginTip.visibility = View.INVISIBLE
        binding.num.text = num
    }

    /**
     * The tip's parent must be a ConstraintLayout or the cast throws; bias 0 puts it at the start,
     * 1 at the end, 0.5 centred.
     */
    fun setPercent(percent:Float){
        val params = binding.unLoginTip.layoutParams as ConstraintLayout.LayoutParams
        params.horizontalBias = percent
    }

    fun setTitle(title:String){
        binding.title.text = title
    }

    fun setUnLoginTip(text:String){
        binding.num.visibility = View.INVISIBLE
        binding.unLoginTip.visibility = View.VISIBLE
        binding.unLoginTip.text = text
    }

}
