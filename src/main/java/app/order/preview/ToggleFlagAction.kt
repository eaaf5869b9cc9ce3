/*
 * Ignores expand; opens the order detail for pageKey, passing true only while bit 256 of
 * activity.flag is clear.
 */
package app.order.preview

import com.talrivex.client.intl.preview.OrderPreviewActivity

class ToggleFlagAction(private val activity: OrderPreviewActivity, private val pageKey: String) : (Boolean) -> Unit {
    override fun invoke(expand: Boolean) {
        activity.openOrderDetail(pageKey, (activity.flag and 256) == 0)
    }
}
