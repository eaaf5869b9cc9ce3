/*
 * Small helpers: reading a LongArray slot as ULong, string building, registering an algorithm on a
 * ConfigurableProvider before starting a StringBuilder, creating a mutable property reference,
 * squaring a field element and adding two more, and mixing a float's bits into an Int.
 */
@file:JvmName("f")

package ui.platform

import androidx.fragment.app.Fragment

import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KMutableProperty1

import org.bouncycastle.jcajce.provider.config.ConfigurableProvider
import org.spongycastle.math.ec.ECFieldElement

import ws.n_2

fun LongArray.b(i: Int, block: (ULong) -> Any?): Any? {
    // toULong keeps the bits, so -1L reaches block as 18446744073709551615; an index outside the
    // array throws.
    val v = get(i).toULong()
    return block(v)
}

fun c(prefix: String, fragment: Fragment, postfix: String): String {
    return StringBuilder().apply {
        append(prefix)
        append(fragment)
        append(postfix)
    }.toString()
}

fun String.d(): StringBuilder {
    return StringBuilder(this)
}

fun e(
    provider: ConfigurableProvider,
    algorithmName: String,
    config: n_2,
    algorithmVariant: String,
    prefix: String
): StringBuilder {
    provider.addAlgorithm(algorithmName, config, algorithmVariant)
    return StringBuilder(prefix)
}

fun f(
    owner: Class<*>,
    name: String,
    variance: String,
    variance1: Int
): KMutableProperty1<*, *> {
    return Reflection.mutableProperty1(
        MutablePropertyReference1Impl(
            owner,
            name,
            variance,
            variance1
        )
    )
}

fun ECFieldElement.g(
    addend: ECFieldElement,
    addend2: ECFieldElement
): ECFieldElement {
    return this.square()
        .add(addend)
        .add(addend2)
}

fun Float.a(other: Int, prime: Int): Int {
    // Int arithmetic wraps on overflow: floatToIntBits(1.0f) is 1065353216, and with other 0 and
    // prime 31 the result is -1333788672.
    return (java.lang.Float.floatToIntBits(this) + other) * prime
}
