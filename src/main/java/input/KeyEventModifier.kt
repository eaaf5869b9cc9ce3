/*
 * A three-argument function object that, on each call, wraps the stored onKeyEvent callback in a
 * new d_2. That step sits between composer.d, called with a fixed integer, and composer.H.
 */
package input

import input.d_2
import j0.h_2
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda
import v0.f

class KeyEventModifier(
    val onKeyEvent: (KeyEventWrapper) -> Boolean
) : Lambda(3),
    Function3<f, h_2, Int, d_2> {

    override fun invoke(
        modifier: f,
        composer: h_2,
        i: Int
    ): d_2 {
        composer.d(
            852055484
        )
        val onKeyEvent =
            d_2(onKeyEvent)
        composer.H()
        return onKeyEvent
    }
}
