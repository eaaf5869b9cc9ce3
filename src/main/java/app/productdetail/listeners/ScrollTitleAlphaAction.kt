/*
 * Serves as a scroll-change callback that fades the title bar's background in as the detail view
 * scrolls down.
 */
package app.productdetail.listeners

import com.talrivex.client.intl.productdetail.view.DetailScrollView
import com.talrivex.client.intl.productdetail.view.ProductTitleLayout

/**
 * 滚动标题透明度更新动作 - 根据滚动位置改变标题栏背景透明度
 */
class ScrollTitleAlphaAction(
    val scrollView: DetailScrollView,
    val titleLayout: ProductTitleLayout
) : (Int, Int, Int, Int) -> Unit {
    override fun invoke(
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        try {
            // Reads scrollY from the view, not from the callback arguments. The background is
            // fully opaque from 600 px down; for example, scrollY 300 gives alpha 0.5.
            val alpha = scrollView.scrollY.toFloat() / 600
            val finalAlpha = if (alpha < 0) 0f else if (alpha > 1) 1f else alpha
            titleLayout.binding.backgroundView.alpha = finalAlpha
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
