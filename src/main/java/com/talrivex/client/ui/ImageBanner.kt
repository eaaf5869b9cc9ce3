/*
 * Shows a list of image URLs as a banner whose height follows its width by a fixed ratio, clipped
 * by an outline provider. The init block reads the ratio and corner radius from layout attributes,
 * onMeasure turns the measured width into an exact height, and setAdapterWithLifecycle wires an
 * ImageLoader into the banner so callers supply only URLs and a loading routine.
 */
package com.talrivex.client.ui

import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import kotlin.jvm.JvmOverloads
import banner.BannerOutlineProvider
import ui.style.StyleAttrs

class ImageBanner @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : Banner<String, BannerImageAdapter<String>>(context, attrs, defStyleAttr) {
    /**
     * Height divided by width, used in onMeasure; the default 9/16 makes a 1080px-wide banner
     * 607px tall.
     */
    var heightRatio = 9f / 16
    /**
     * Default is 8dp in pixels, e.g. (24 + 0.5).toInt() = 24px at density 3.
     */
    var cornerRadius = (Resources.getSystem().displayMetrics.density * 8f + 0.5f).toInt()

    init {
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, StyleAttrs.ratioRadiusAttrs)
            val ratio = array.getString(0)
            cornerRadius = array.getDimensionPixelSize(1, cornerRadius)
            try {
                // The string is split at ':' and the first number divided by the second, e.g.
                // "9:16" gives 0.5625. Text without a colon throws on get(1), and a non-integer
                // first part throws in toInt(); both are caught and leave heightRatio unchanged. A
                // missing attribute uses 9 and 16.
                val split = ratio?.split(":")
                val widthStr = (split?.get(0) ?: "9").trim()
                val heightStr = (split?.get(1) ?: "16").trim()
                if (!TextUtils.isEmpty(widthStr) && !TextUtils.isEmpty(heightStr)) heightRatio =
                    widthStr.toInt().toFloat() / heightStr.toFloat()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            array.recycle()
        }
        outlineProvider = BannerOutlineProvider(this)
        clipToOutline = true
    }

    /**
     * Each bind passes the holder's ImageView, the URL and its position to the caller's loadImage;
     * the adapter's data is adapter.urlList.
     */
    fun setAdapterWithLifecycle(lifeCycleOwner: LifecycleOwner, adapter: ImageLoader) {
        addBannerLifecycleObserver(lifeCycleOwner)
        setIndicator(CircleIndicator(context))
        setAdapter(object : BannerImageAdapter<String>(adapter.urlList) {
            override fun onBindView(holder: BannerImageHolder, data: String, position: Int, size: Int) {
                adapter.loadImage(holder.imageView, data, position)
            }
        })
    }

    fun setBorderRadius(radius: Int) {
        cornerRadius = radius
        // Replaces the outline provider after cornerRadius changes, as the init block does, then
        // redraws.
        outlineProvider = BannerOutlineProvider(this)
        clipToOutline = true
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With a minimum of 0, getDefaultSize takes the spec size for EXACTLY and AT_MOST and 0
        // for UNSPECIFIED, so an unconstrained width gives a 0x0 banner.
        val measuredWidth = getDefaultSize(0, widthMeasureSpec)
        val measuredHeight = getDefaultSize(0, heightMeasureSpec)
        setMeasuredDimension(measuredWidth, measuredHeight)
        val finalWidth = this.measuredWidth
        val finalHeight = (finalWidth * heightRatio).toInt()
        // Both dimensions go to super as EXACTLY, so the banner's children lay out at the ratio
        // height whatever the parent offered.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(
                finalWidth, MeasureSpec.EXACTLY
            ), MeasureSpec.makeMeasureSpec(finalHeight, MeasureSpec.EXACTLY)
        )
    }

    /**
     * Callers subclass this to supply the URLs and the image loading.
     */
    abstract class ImageLoader(val urlList: List<String>) {
        abstract fun loadImage(imageView: ImageView, url: String, position: Int)
    }
}
