package order.detain.popup

import android.graphics.drawable.Drawable
import android.widget.TextView
import g7.c_2

/**
 * 将加载到的图片设为 TextView 的背景
 */
class DrawableTextTarget(view: TextView, res: Int) :
    c_2<Drawable>() {
    private val view: TextView
    private val res: Int
    override fun e(resource: Drawable) {
        view.setBackground(resource)
    }

    /** 失败时使用本地资源作为背景 */
    override fun f(errorDrawable: Drawable?) {
        // Falls back to the local resource res whenever loading fails.
        view.setBackground(view.getContext().resources.getDrawable(res))
    }

    /**
     * Clearing the load leaves the current background unchanged.
     */
    override fun k(placeholder: Drawable?) {}

    init {
        this.view = view
        this.res = res
    }
}
