/*
 * Loads each banner image string into its ImageView with Glide, using the application context and
 * a grey placeholder until the image arrives. It throws when no application is registered.
 */
package app.voucher.view

import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import appcontext.AppContextHolder
import com.bumptech.glide.Glide
import com.talrivex.client.ui.ImageBanner

class GlideImageLoader(val images: List<String>) :
    ImageBanner.ImageLoader(images) {
    override fun loadImage(imageView: ImageView, data: String, position: Int) {
        val application = AppContextHolder.application
            ?: throw RuntimeException("application use illegal, init() first")
        Glide.with(application)
            .load(data)
            .placeholder(ColorDrawable(0xFFE6E6E6.toInt()))
            .into(imageView)
    }
}
