/*
 * A composite product image whose layout holds a main image, a loading placeholder, a tinted
 * shade, a circular background and a sugar level badge. Each setter acts directly on one child of
 * the binding. setIconImage shows the placeholder, loads the path with Glide into the main image
 * and hides the placeholder once a resource is ready; on failure nothing hides it, so it stays
 * visible. setCircleBgTint is a static helper for Java callers.
 */
package com.talrivex.client.intl.common.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import appcontext.AppContextHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.talrivex.client.intl.common.databinding.ProductImageLayoutBinding

class ProductImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs, 0) {
    var binding : ProductImageLayoutBinding =
        ProductImageLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The badge is made visible before its level image and text are set; hideSugarLevel only hides
     * it and keeps that content.
     */
    fun showSugarLevel(levelUrl: String, num: String, unit: String) {
        binding.sugarLevel.visibility = VISIBLE
        binding.sugarLevel.setLevel(levelUrl)
        binding.sugarLevel.setSugarText(num, unit)
    }

    fun hideSugarLevel() {
        binding.sugarLevel.visibility = GONE
    }

    fun setShadeColor(color: Int) {
        // One color is used for every view state of the shade.
        binding.iconShade.imageTintList = ColorStateList.valueOf(color)
    }

    fun setShadeVisibility(visibility: Int) {
        binding.iconShade.visibility = visibility
    }

    fun setIconImage(path : String?){
        binding.imagePlaceholder.visibility = VISIBLE
        // Throws if the application holder has not been set, so this must only run after it is
        // initialised. Glide is given the application context, so the request follows the
        // application lifecycle rather than a screen's.
        val application = AppContextHolder.application
            ?: throw RuntimeException("application use illegal, init() first")
        Glide.with(application)
            .load(path).centerCrop().listener( object : RequestListener<Drawable>{
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    binding.imagePlaceholder.visibility = GONE
                    // Returning false lets Glide still put the drawable into the target.
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false leaves failure handling to Glide; the placeholder remains
                    // visible.
                    return false
                }

            }).into(binding.iconImage)
    }

    companion object {
        @JvmStatic
        fun setCircleBgTint(view: ProductImageView, integer: Int?) {
            // A null tint leaves the current background tint unchanged.
            if (integer != null) {
                view.binding.circleBg.imageTintList = ColorStateList.valueOf(integer)
            }
        }
    }
}
