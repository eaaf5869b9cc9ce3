/*
 * On a tap, runs the callback read from b at that moment, but only when flag a is true.
 */
package androidx.compose.foundation

import j0.c2_2

import z0.d_2

/**
 * 处理在pointerInput范围内的回调 - 具有当前“启用”状态的简单快照捕获
 */
class `b_2$b`(val a: Boolean, val b: c2_2<Function0<Unit>>): Function1<d_2, Unit> {
    override fun invoke(offset: d_2) {
        if (a) {
            b.getValue().invoke()
        }
    }
}
