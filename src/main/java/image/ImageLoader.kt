package image

import android.content.Context
import android.widget.ImageView
import appcontext.AppContextHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/** Static Glide helpers for loading remote images into views. */
object ImageLoader {

    /** Posted once when the home data first arrives: sets Glide up before the first image loads. */
    @JvmField
    val initTask = Runnable { AppContextHolder.application?.let { Glide.get(it) } }

    /** Loads url into imageView; placeholder is a drawable id (0: none), radius rounds the corners in dp (0: square). */
    @JvmStatic
    @JvmOverloads
    fun load(imageView: ImageView, context: Context, url: String, placeholder: Int = 0, radius: Int = 0) {
        var request = Glide.with(context).load(url)
        if (placeholder != 0) request = request.placeholder(placeholder)
        if (radius > 0) request = request.transform(RoundedCorners((context.resources.displayMetrics.density * radius + 0.5f).toInt()))
        request.into(imageView)
    }

    /** Loads url into imageView with its corners rounded by radius pixels. */
    @JvmStatic
    fun loadRoundedImage(imageView: ImageView, context: Context, url: String, radius: Int, margin: Int) {
        Glide.with(context).load(url).transform(RoundedCorners(radius)).into(imageView)
    }
}
