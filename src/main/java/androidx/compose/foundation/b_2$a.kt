/*
 * Starts press handling through ClickableKt.c only when flag d, fixed at construction, is true;
 * otherwise every press is ignored.
 */
package androidx.compose.foundation

import j0.s0_2

import x.x_2

import y.i
import y.l_2

import z0.d_2

/**
 * 处理在pointerInput范围内的按下输入 - 捕获当前的“启用”状态
 */
class `b_2$a`(val d: Boolean, val e: i, val f: s0_2<l_2>) : suspend (x_2, d_2) -> Unit {
    override suspend fun invoke(scope: x_2, pressPosition: d_2) {
        if (d) {
            ClickableKt.c(scope, pressPosition.a, e, f)
        }
    }
}
