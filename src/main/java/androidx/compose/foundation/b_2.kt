/*
 * Builds a press handler and a tap callback that share flag c, then hands both with the scope to
 * n0_2.b.
 */
package androidx.compose.foundation

import j0.c2_2
import j0.s0_2

import j1.s_2

import x.n0_2

import y.i
import y.l_2

class b_2(
    val c: Boolean,
    val d: i,
    val e: s0_2<l_2>,
    val f: c2_2<Function0<Unit>>) : suspend (s_2) -> Unit {
    override suspend fun invoke(scope: s_2) {
        val pressIsSelfCancellable = `b_2$a`(c, d, e)
        val onPressCallback = `b_2$b`(c, f)
        n0_2.b(scope, pressIsSelfCancellable, onPressCallback)
    }
}
