/*
 * Draws a press ripple through a RippleHostView borrowed from a shared RippleContainer. showRipple
 * binds this indication to a view, draw measures size and radius and paints through the bound
 * view, and disposeRipple hands the view back. The container's d.a and d.b keep the
 * indication-to-view and view-to-indication links in step. Handed-back views go to c and are
 * reused first. Otherwise b with index e forms a ring that is cycled. size and targetRadius come
 * from the latest draw, so a showRipple before any draw passes i.c and -1.
 */
package app.ui.ripple

import a1.v_2
import androidx.compose.material.ripple.RippleContainer
import androidx.compose.material.ripple.RippleHostView
import app.ui.ripple.h_2
import j0.c2_2
import j0.n1_2
import j0.z1_2
import kotlinx.coroutines.CoroutineScope
import kotlin.math.roundToInt
import z0.i

class RippleIndication(
    val bounded: Boolean,
    val radius: Float,
    val color: c2_2<v_2>,
    val rippleAlpha: c2_2<h_2>,
    val rippleContainer: RippleContainer
) : RippleBase(bounded, rippleAlpha), n1_2 {

    /**
     * Set while this indication owns a view; cleared when another indication takes the view or
     * when it is released.
     */
    val hostView = z1_2.c<RippleHostView?>(null)

    val enabled = z1_2.c(true)
    var size = i.c
    var targetRadius = -1

    // Flips the state read in draw, so the ripple gets drawn again.
    val onInvalidateRipple: () -> Unit = {
        enabled.value = !enabled.value
    }

    override fun showRipple(interaction: y.l_2, scope: CoroutineScope) {
        val container = rippleContainer
        var rippleHostView = container.d.a[this] as RippleHostView?
        if (rippleHostView == null) {
            // Reuse a released view, add a new one, or take over the next one in turn.
            rippleHostView = container.c.removeFirstOrNull() as RippleHostView?
            if (rippleHostView == null) {
                // An index past the list's end means the ring is not full yet; for example, an
                // empty list has lastIndex -1, so e = 0 creates the first view.
                if (container.e > container.b.lastIndex) {
                    val context = container.context
                    rippleHostView = RippleHostView(context)
                    container.addView(rippleHostView)
                    container.b.add(rippleHostView)
                } else {
                    rippleHostView = container.b[container.e] as RippleHostView
                    // The slot's view may still belong to another indication, which loses it
                    // before it is reused here.
                    val previousOwner = container.d.b[rippleHostView] as RippleIndication?
                    if (previousOwner != null) {
                        previousOwner.hostView.value = null
                        container.d.a(previousOwner)
                        rippleHostView.b()
                    }
                }
                var nextIndex = container.e
                // Advances e round the ring; for example, with a = 3, e = 2 wraps back to 0.
                if (nextIndex < container.a - 1) {
                    nextIndex++
                } else {
                    nextIndex = 0
                }
                container.e = nextIndex
            }
            container.d.a.put(this, rippleHostView)
            container.d.b.put(rippleHostView, this)
        }
        rippleHostView.a(
            interaction, bounded, size, targetRadius, color.value.a, rippleAlpha.value.d, onInvalidateRipple
        )
        hostView.value = rippleHostView
    }

    override fun endRipple(interaction: y.l_2) {
        hostView.value?.c()
    }

    override fun b() {
        disposeRipple()
    }

    override fun c() {
        disposeRipple()
    }

    override fun d() {

    }

    fun disposeRipple() {
        val container = rippleContainer
        hostView.value = null
        val rippleHostView = container.d.a[this] as RippleHostView?
        if (rippleHostView != null) {
            rippleHostView.b()
            container.d.a(this)
            container.c.add(rippleHostView)
        }
    }

    override fun draw(drawScope: c1.d_2) {
        (drawScope as m1.k_2).let { scope ->
            size = scope.b()
            // A NaN radius means no fixed size was given, so one is computed from the bounds and
            // rounded to an Int.
            targetRadius = if (radius.isNaN()) {
                RippleUtils.computeRadius(drawScope, bounded, scope.b()).roundToInt()
            } else {
                scope.W(radius)
            }
            val rippleColor = color.value.a
            val alpha = rippleAlpha.value.d
            scope.f0()
            drawRipple(drawScope, radius, rippleColor)
            val canvas = scope.a.b.e()
            // Read so that toggling the state redraws.
            enabled.value
            hostView.value?.apply {
                d(scope.b(), targetRadius, rippleColor, alpha)
                draw(a1.c_2.a(canvas))
            }
        }
    }
}
