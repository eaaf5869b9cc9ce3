/*
 * Kotlin extensions that load a URL into an ImageView with Glide, tied to the view, with an
 * optional placeholder resource.
 */
package app.text

import android.widget.ImageView
import com.bumptech.glide.Glide

fun ImageView.loadImage(url: String?) {
    Glide.with(this)
        .load(url)
        .into(this)
}

fun ImageView.loadImageWithPlaceholder(url: String?, placeholderRes: Int) {
    Glide.with(this)
        .load(url)
        .placeholder(placeholderRes)
        .into(this)
}
