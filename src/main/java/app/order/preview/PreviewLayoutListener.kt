package app.order.preview

import android.content.res.Resources
import android.view.ViewTreeObserver

import com.talrivex.client.intl.preview.OrderPreviewActivity

class PreviewLayoutListener(private val activity: OrderPreviewActivity) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Keep the bottom spacer 20dp taller than the checkout bar
        val params = activity.binding.vBottomLoc.layoutParams
        val base = activity.binding.vCheckoutInfo.height.toFloat()
        val offset = 20f
        // dp to px with rounding; at density 2.0 and a 100px bar, 2*20+0.5+100 gives 140.
        val height = (Resources.getSystem().displayMetrics.density * offset + 0.5f +
            base).toInt()
        // Needed so a changed height takes effect; this runs on every global layout pass, so an
        // unchanged height asks for no new layout (which would start another pass).
        if (params.height != height) {
            params.height = height
            activity.binding.vBottomLoc.requestLayout()
        }
    }
}
