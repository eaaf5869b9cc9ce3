/*
 * Lets the user drag the UAT icon inside its UatLayout and treats release as a tap. Shared refs
 * hold the down position within the icon. Each move places the icon's top-left corner at the raw
 * pointer minus that offset, clamped to the layout. Release persists the final margins.
 */
package app.uat

import android.view.MotionEvent
import android.view.View
import com.talrivex.client.intl.startup.UatLayout
import kotlin.jvm.internal.Ref
import storage.CardMethodRepository

class UatTouchListener(
    val inViewX: Ref.IntRef,
    val inViewY: Ref.IntRef,
    val leftMargin: Ref.IntRef,
    val layout: UatLayout,
    val topMargin: Ref.IntRef
) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        layout.apply {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // This offset inside the icon stops the icon from jumping so its corner sits
                    // under the finger on the first move.
                    inViewX.element = event.x.toInt()
                    inViewY.element = event.y.toInt()
                }
                MotionEvent.ACTION_MOVE -> {
                    // Keep the icon inside the layout bounds
                    leftMargin.element = (event.rawX.toInt() - inViewX.element)
                    // Example: with layout width 1080, icon width 120, raw x 1100 and offset 30,
                    // the margin is 1070, which is clamped to 960.
                    if (leftMargin.element >= width - v.width) {
                        leftMargin.element = width - v.width
                    }
                    if (leftMargin.element < 0) {
                        leftMargin.element = 0
                    }
                    topMargin.element = (event.rawY.toInt() - inViewY.element)
                    if (topMargin.element >= height - v.height) {
                        topMargin.element = height - v.height
                    }
                    if (topMargin.element < 0) {
                        topMargin.element = 0
                    }
                    // The layout's shared params are edited in place and reassigned, so the view
                    // requests a new layout.
                    val layoutParams = iconLayoutParams.apply {
                        leftMargin = this@UatTouchListener.leftMargin.element
                        topMargin = this@UatTouchListener.topMargin.element
                    }
                    binding.uatIcon.layoutParams = layoutParams
                }
                MotionEvent.ACTION_UP,MotionEvent.ACTION_CANCEL->{
                    // Release counts as a click; the icon position is persisted
                    binding.uatIcon.performClick()
                    CardMethodRepository.getInstance(context).putInt("uat_icon_x",leftMargin.element)
                    CardMethodRepository.getInstance(context).putInt("uat_icon_y",topMargin.element)
                }
            }
        }
        // Consuming every event, including DOWN, keeps the later move and up events coming to this
        // listener.
        return true
    }
}
