/*
 * Draws circular ripples without a host view, keeping one RippleAnimation per interaction in the
 * ripples map. showRipple asks every running ripple to exit, stores a new one under its
 * interaction and runs its animation in the given scope, removing it when that coroutine ends by
 * any means. draw walks the map on every frame, fills each ripple's geometry the first time it is
 * drawn, and paints a circle whose radius, center and alpha follow the animations. endRipple asks
 * a single ripple to exit, while b and c drop all ripples.
 */
package app.ui.ripple

import a1.v_2
import app.ui.ripple.h_2
import app.imaging.util.ImageUtils
import j0.c2_2
import j0.n1_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import t0.w_2
import z0.i

class UnboundedRippleIndication(
    val bounded: Boolean,
    val radius: Float,
    val color: c2_2<v_2>,
    val rippleAlpha: c2_2<h_2>,
) : RippleBase(bounded, rippleAlpha), n1_2 {

    val ripples = w_2<y.l_2, RippleAnimation>()

    override fun draw(d: c1.d_2) {
        val rippleColor = color.value.a
        val contentScope = d as m1.k_2
        contentScope.f0()
        drawRipple(d, radius, rippleColor)
        ripples.values.forEach { ripple ->
            val alpha = rippleAlpha.value.d
            // With zero alpha nothing is drawn, and the ripple's geometry stays unset until a
            // later frame.
            if (alpha != 0f) {
                val sourceColor = v_2.b(rippleColor, alpha)
                if (ripple.maxRadius == null) {
                    val size = contentScope.b()
                    // Sizes are only known at draw time; the cap is 0.3 of the longer side, so 200
                    // by 100 gives 60.
                    ripple.maxRadius = Math.max(i.d(size), i.b(size)) * 0.3f
                }
                if (ripple.startRadius == null) {
                    ripple.startRadius =
                        if (ripple.radius.isNaN()) RippleUtils.computeRadius(
                            d, ripple.bounded, contentScope.b()
                        ) else contentScope.L(ripple.radius)
                }
                // Unbounded ripples start with no origin, so they fall back to contentScope.n()
                // here.
                if (ripple.origin == null) {
                    ripple.origin = z0.d_2(contentScope.n())
                }
                if (ripple.center == null) {
                    ripple.center = z0.d_2(a7.d_2.g(
                        i.d(contentScope.b()) / 2.0f,
                        i.b(contentScope.b()) / 2.0f
                    ))
                }
                // Alpha is held at 1 while an exit is requested but not yet finished, and is taken
                // from alphaAnim otherwise.
                val alphaAnimation = if ((ripple.exitRequested.value as Boolean) && !(ripple.exitFinished.value as Boolean)) {
                    1f
                } else {
                    (ripple.alphaAnim.e() as Number).toFloat()
                }
                val radiusAnimation = (ripple.radiusAnim.e() as Number).toFloat()
                val radius = ImageUtils.lerp(ripple.maxRadius!!, ripple.startRadius!!, radiusAnimation)
                val centerAnimation = (ripple.centerAnim.e() as Number).toFloat()
                val center = a7.d_2.g(
                    ImageUtils.lerp(z0.d_2.c(ripple.origin!!.a), z0.d_2.c(ripple.center!!.a), centerAnimation),
                    ImageUtils.lerp(z0.d_2.d(ripple.origin!!.a), z0.d_2.d(ripple.center!!.a), centerAnimation)
                )
                val colorWithAlpha = v_2.b(sourceColor, v_2.d(sourceColor) * alphaAnimation)
                // Bounded ripples paint inside a canvas bracket given the content width and
                // height, and the saved canvas state is restored afterwards.
                if (ripple.bounded) {
                    val width = i.d(contentScope.b())
                    val height = i.b(contentScope.b())
                    val canvasSave = contentScope.a.b.b()
                    contentScope.a.b.e().h()
                    contentScope.a.b.a.a(0f, 0f, width, height, 1)
                    c1.f.a_2.a(d, colorWithAlpha, radius, center, 0.0f, null, null, 0, 120, null)
                    contentScope.a.b.e().n()
                    contentScope.a.b.d(canvasSave)
                } else {
                    c1.f.a_2.a(d, colorWithAlpha, radius, center, 0.0f, null, null, 0, 120, null)
                }
            }
        }
    }

    override fun showRipple(interaction: y.l_2, scope: CoroutineScope) {
        ripples.values.forEach { ripple ->
            ripple.exitRequested.value = true
            // Each running ripple is marked for exit and sent Unit on its finishSignal before the
            // new one is added.
            ripple.finishSignal.Y(Unit)
        }
        val origin = if (bounded) {
            z0.d_2(interaction.a)
        } else {
            null
        }
        val ripple = RippleAnimation(origin, radius, bounded)
        ripples[interaction] = ripple
        // The finally block removes the entry even if the scope is cancelled.
        scope.launch {
            try {
                ripple.animate()
            } finally {
                ripples.remove(interaction)
            }
        }
    }

    override fun endRipple(interaction: y.l_2) {
        ripples[interaction]?.apply {
            exitRequested.value = true
            finishSignal.Y(Unit)
        }
    }

    override fun b() {
        ripples.clear()
    }

    override fun c() {
        ripples.clear()
    }

    override fun d() {
    }
}
