package com.talrivex.client.intl.splash

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Loads an image into a view only while it can still be shown: no view or context, or a
 * finishing or destroyed activity, loads nothing.
 */
object ImageLoadable {
    @JvmStatic
    fun safeLoad(context: Context?, url: String, imageView: ImageView?) {
        if (context == null || imageView == null) return
        if (context is Activity && (context.isFinishing || context.isDestroyed)) return
        Glide.with(imageView).load(url).into(imageView)
    }
}
