/*
 * Returns the receiver wrapped in s0_2 when its descriptor's c() is false, and the receiver itself
 * otherwise.
 */
package app.flow

import serialization.b_2
import ks.s0_2

fun <T> b_2<T>.ensureSafe() : b_2<T> {
    return if (!this.descriptor.c()) {
        s0_2(this)
    } else {
        this
    }
}
