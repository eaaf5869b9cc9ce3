/*
 * Glide target that sets a loaded Drawable as a TextView's background and falls back to the local
 * drawable resource res when the load fails.
 */
package order.detain.popup

import android.graphics.drawable.Drawable
import android.widget.TextView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * 将加载到的图片设为 TextView 的背景
 */
class DrawableTextTarget(view: TextView, res: Int) :
    CustomTarget<Drawable>() {
    private val view: TextView
    private val res: Int
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        view.setBackground(resource)
    }

    /** 失败时使用本地资源作为背景 */
    override fun onLoadFailed(errorDrawable: Drawable?) {
        view.setBackground(view.getContext().resources.getDrawable(res))
    }

    /**
     * Left empty, so clearing the request keeps whatever background was last set on the view.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}

    init {
        this.view = view
        this.res = res
    }
}
