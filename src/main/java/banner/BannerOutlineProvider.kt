/*
 * Supplies a view's outline as a rounded rectangle filling its bounds, with the radius read from
 * the banner on each request; any exception is printed and swallowed.
 */
package banner

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.talrivex.client.ui.ImageBanner

internal class BannerOutlineProvider(
    @JvmField val banner: ImageBanner
) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        try {
            outline.setRoundRect(0, 0, view.width, view.height, banner.cornerRadius.toFloat())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
