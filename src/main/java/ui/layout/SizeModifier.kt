/*
 * Enforces optional minimum width and height. The four intrinsic overrides take the measurable's
 * answer and lift it to at least W of the matching minimum, or leave it as is when e_2.a matches
 * that minimum with NaN. g0 rebuilds the constraints, measures the child and places it at 0, 0.
 */
package ui.layout

import androidx.compose.ui.platform.o0_2
import androidx.compose.ui.platform.q0_2
import b2.b_2
import b2.e_2
import b8.d_2
import l1.f0_2
import l1.g_2
import l1.h_2
import l1.p
import l1.r
import l1.t_2
import l1.u_2

// A minimum of NaN is unspecified and imposes no bound.
class SizeModifier(private val minWidth: Float, private val minHeight: Float) : q0_2(o0_2.a_5), p {

    /**
     * For example, if t gives 40 and W(minWidth) gives 64, the result is 64; with a NaN minimum
     * the floor is 0, so 40 passes through.
     */
    override fun B(scope: h_2, measurable: g_2, height: Int): Int {
        val max = if (e_2.a(minWidth, Float.NaN)) 0 else scope.W(minWidth)
        return measurable.t(height).coerceAtLeast(max)
    }

    override fun M(scope: h_2, measurable: g_2, width: Int): Int {
        val max = if (e_2.a(minHeight, Float.NaN)) 0 else scope.W(minHeight)
        return measurable.l(width).coerceAtLeast(max)
    }

    override fun d0(scope: h_2, measurable: g_2, width: Int): Int {
        val max = if (e_2.a(minHeight, Float.NaN)) 0 else scope.W(minHeight)
        return measurable.M(width).coerceAtLeast(max)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is SizeModifier) {
            return false
        } else {
            var _it = e_2.a(minWidth, other.minWidth) && e_2.a(minHeight, other.minHeight)
            return _it
        }
    }

    override fun t(scope: h_2, measurable: g_2, height: Int): Int {
        val max = if (e_2.a(minWidth, Float.NaN)) 0 else scope.W(minWidth)
        return measurable.u(height).coerceAtLeast(max)
    }

    /**
     * Mixes the raw bit patterns of both minimums as 31 times the width bits plus the height bits.
     */
    override fun hashCode(): Int {
        val firstFlt = 31 * java.lang.Float.floatToIntBits(minWidth)
        return java.lang.Float.floatToIntBits(minHeight) + firstFlt
    }

    override fun g0(receiver: u_2, measurable: r, measurementConstraints: Long): t_2 {

        fun calculateHeight(): Long {
            // The modifier's width floor applies only when the incoming minimum is 0 and minWidth
            // is not NaN. It is clamped to between 0 and b_2.h; for example, W giving 300 against
            // an h of 200 yields 200.
            var resolvedMinWidth = if (e_2.a(minWidth, Float.NaN) || b_2.j(measurementConstraints) != 0) {
                b_2.j(measurementConstraints)
            } else {
                receiver.W(minWidth).coerceAtMost(b_2.h(measurementConstraints)).coerceAtLeast(0)
            }

            var minWidth = resolvedMinWidth
            var maxWidth = b_2.h(measurementConstraints)
            var resolvedMinHeight = if (e_2.a(minHeight, Float.NaN) || b_2.i(measurementConstraints) != 0) {
                b_2.i(measurementConstraints)
            } else {
                receiver.W(minHeight).coerceAtMost(b_2.g(measurementConstraints)).coerceAtLeast(0)
            }
            // The maximums pass through unchanged, so only the lower bounds can move.
            return d_2.a(minWidth, maxWidth, resolvedMinHeight, b_2.g(measurementConstraints))
        }

        val placeTitleBarDefaults: f0_2 = measurable.w(calculateHeight())
        return u_2.a_2.b(receiver, placeTitleBarDefaults.a_5, placeTitleBarDefaults.b_4, null, { layoutScope: f0_2.a_2 ->
            f0_2.a_2.f(layoutScope, placeTitleBarDefaults, 0, 0, 0.0f, 4, null)
        }, 4, null)
    }

}
