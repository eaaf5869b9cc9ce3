/*
 * Shows an authorization prompt card with a tip text, one action button and a close control, on a
 * rounded, filled background. The background is built once at construction with Material shape
 * classes. Later, setData fills in both texts and wires the two clicks to the caller's lambdas.
 */
package com.talrivex.client.intl.order.view

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.talrivex.client.intl.common.authorize.AuthorizeInfoObj
import com.talrivex.client.intl.order.databinding.ViewDetailAuthorizeBinding

import app.util.DensityUtils

class OrderDetailAuthorizeView @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    LinearLayout(context, attrs) {
    companion object {
        const val DEFAULT_VALUE = 0
    }
    val binding = ViewDetailAuthorizeBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // rounded, filled background for the root view
        val root: View = binding.root
        // The corner radius is 10dp, converted to pixels so the shape scales with screen density.
        val roundedSize = DensityUtils.dpToPxFloat(10f)
        val color: Number? = -1
        val shapeModel = ShapeAppearanceModel.builder().apply {
            setAllCorners(RoundedCornerTreatment())
            setAllCornerSizes(roundedSize)
        }.build()
        val drawable = MaterialShapeDrawable(shapeModel)
        if (color != null) {
            drawable.setTint(color.toInt())
        }
        // FILL makes the tint paint the whole shape rather than only an outline.
        drawable.paintStyle = Paint.Style.FILL
        root.background = drawable
    }

    fun setData(
        obj: AuthorizeInfoObj,
        btnClick: () -> Unit,
        closeClick: () -> Unit,
    ) {
        binding.btn.text = obj.buttonText
        binding.showText.text = obj.tipText
        // Each call replaces the earlier listeners, so calling setData again rebinds both clicks
        // to the new lambdas.
        binding.btn.setOnClickListener { btnClick() }
        binding.close.setOnClickListener { closeClick() }
    }

}
