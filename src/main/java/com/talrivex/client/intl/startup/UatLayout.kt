/*
 * Shows a draggable icon overlay whose start position comes from CardMethodRepository, falling
 * back to fixed defaults. The init block inflates the binding into this layout, applies the saved
 * x and y as the icon's margins, then attaches UatTouchListener and a click handler that opens
 * EnvSwitchActivity. The four IntRef holders are handed to the listener by reference, so values it
 * writes stay visible to it across touch events.
 */
package com.talrivex.client.intl.startup

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.talrivex.client.intl.databinding.UatLayoutBinding
import kotlin.jvm.internal.Ref
import storage.CardMethodRepository
import app.uat.UatTouchListener
import com.talrivex.client.platform.env.EnvSwitchActivity

@SuppressLint("ClickableViewAccessibility")
class UatLayout(context: Context) : FrameLayout(context, null, 0) {

    var binding: UatLayoutBinding
    val iconLayoutParams: FrameLayout.LayoutParams

    init {
        binding = UatLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        // The cast holds because the binding was inflated with this FrameLayout as parent and
        // attached, so the icon carries FrameLayout params.
        iconLayoutParams = binding.uatIcon.layoutParams as LayoutParams

        // Drag state shared with the touch listener
        val inViewX = Ref.IntRef()
        val inViewY = Ref.IntRef()
        val x = Ref.IntRef()
        // Saved position defaults to 140 (x) and 240 (y) when the key is absent.
        x.element = CardMethodRepository.getInstance(context).getInt("uat_icon_x", 140)
        val y = Ref.IntRef()
        y.element = CardMethodRepository.getInstance(context).getInt("uat_icon_y", 240)

        iconLayoutParams.leftMargin = x.element
        iconLayoutParams.topMargin = y.element
        // Reassigning the params requests a new layout, so the margins set above take effect.
        binding.uatIcon.layoutParams = iconLayoutParams
        binding.uatIcon.setOnTouchListener(UatTouchListener(inViewX, inViewY, x, this, y))
        // The icon's click (a release, see UatTouchListener) opens the environment switch.
        binding.uatIcon.setOnClickListener { context.startActivity(Intent(context, EnvSwitchActivity::class.java)) }
    }
}
