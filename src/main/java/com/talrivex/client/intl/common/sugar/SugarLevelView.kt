/*
 * Inflates a sugar-level layout into this ConstraintLayout and fills it, sending the same number,
 * unit and background image to both a small and a big variant of the display.
 */
package com.talrivex.client.intl.common.sugar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.text.loadImage
import com.talrivex.client.intl.common.databinding.ViewSugarLevelBinding

class SugarLevelView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?,
) : ConstraintLayout(context, attrs, -1) {

    val binding: ViewSugarLevelBinding = ViewSugarLevelBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Writes the same text to both variants, so a caller sets the value once whichever variant the
     * layout shows.
     */
    fun setSugarText(num: String, unit: String) {
        binding.smallNum.text = num
        binding.bigNum.text = num
        binding.smallSugarUnit.text = unit
        binding.bigSugarUnit.text = unit
    }

    fun setLevel(url: String){
        binding.bigLevelBg.loadImage(url)
        binding.smallLevelBg.loadImage(url)
    }

}
