/*
 * Glide target that stores one loaded drawable into its own slot of an array. It passes the whole
 * array to a callback once a counter reaches the expected total. Instances built with the same
 * array and counter each fill a different index.
 */
package app.observer

import android.graphics.drawable.Drawable

import java.util.concurrent.atomic.AtomicInteger

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import app.net.Logger

class DrawableBatchCallback(
    val drawables: Array<Drawable?>,
    val index: Int,
    val completedCount: AtomicInteger,
    val totalCount: Int,
    val onAllLoaded: (Array<Drawable?>) -> Unit
) : CustomTarget<Drawable>() {

    override fun onResourceReady(res: Drawable, transition: Transition<in Drawable>?) {
        try {
            drawables[index] = res
            completedCount.incrementAndGet()
            Logger.log("downloaded $index (${completedCount.get()})")
            // With totalCount 3, the third ready resource raises the count to 3 and fires the
            // callback. A failed load does not count, so the callback then does not fire.
            if (completedCount.get() == totalCount) {
                Logger.log("downloaded all completed")
                // Every slot is filled when the count is reached, which the count check assumes; a
                // slot loading twice would count twice.
                onAllLoaded(drawables)
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
