/*
 * Top-level inline helpers, published under the JVM class name e7_2, that each pair a
 * side-effecting call with a returned value. They cover an argument check before a list read,
 * string building and slicing, registering algorithms on a crypto provider, and formatting with a
 * non-null check on the result. They also cover bulk add, enclosure test and remove over a Guava
 * RangeSet.
 */
@file:JvmName("e7_2")

package com.google.common.collect

import checks.ArgumentChecks
import com.google.android.gms.internal.measurement.zzbl
import kotlin.jvm.internal.Intrinsics
import org.spongycastle.jcajce.provider.config.ConfigurableProvider

public inline fun d(
    errorType: zzbl,
    index: Int,
    list: List<*>,
    elementIndex: Int
): Any? {
    // The check runs before the read, and index only feeds the check, because the list is read at
    // elementIndex.
    ArgumentChecks.checkArguments(errorType.name, index, list)
    return list[elementIndex]
}

/**
 * Appends to the caller's builder, so the builder keeps growing across calls, and returns its
 * whole content rather than just the appended part.
 */
public inline fun f(builder: StringBuilder, value: Int, char: Char): String = builder.append(value).append(char).toString()

/**
 * Keeps the text after the first occurrence of c as a character, shifted by offset: for "ab:cd"
 * with c holding the code of ':' and offset 1, indexOf gives 2 and the result is "cd".
 */
public inline fun e(string: String, c: Int, offset: Int): String = string.substring(string.indexOf(c.toChar()) + offset)

public inline fun g(provider: ConfigurableProvider, algorithm: String, classImplementation: String, prefix: String, rest: String): String {
    provider.addAlgorithm(algorithm, classImplementation)
    // The returned string is simply prefix followed by rest and does not depend on the
    // registration.
    return prefix + rest
}

public inline fun h(args: Array<Any?>, count: Int, format: String, expressionName: String): String {
    // copyOf(count) truncates args, or pads them with nulls, to exactly count entries; for
    // example, three args with count 2 passes only the first two to the format.
    val formatted = String.format(format, *args.copyOf(count))
    Intrinsics.checkNotNullExpressionValue(formatted, expressionName)
    return formatted
}

public inline fun i(
    provider: org.bouncycastle.jcajce.provider.config.ConfigurableProvider,
    algorithm1: String,
    classImplementation1: String,
    algorithm2: String,
    classImplementation2: String
): StringBuilder {
    provider.addAlgorithm(algorithm1, classImplementation1)
    provider.addAlgorithm(algorithm2, classImplementation2)
    // Both registrations happen in order before a new empty builder is returned.
    return StringBuilder()
}

public inline fun <C : Comparable<*>> a(rangeSet: RangeSet<C>, ranges: Iterable<Range<C>>) {
    ranges.forEach { rangeSet.add(it) }
}

/**
 * Returns true only if every range is enclosed, and true for an empty iterable.
 */
public inline fun <C : Comparable<*>> b(rangeSet: RangeSet<C>, ranges: Iterable<Range<C>>): Boolean = ranges.all { rangeSet.encloses(it) }

public inline fun <C : Comparable<*>> c(rangeSet: RangeSet<C>, ranges: Iterable<Range<C>>) {
    ranges.forEach { rangeSet.remove(it) }
}

public inline fun j(
    iterable: Iterable<*>,
    iterableName: String,
    noinline transform: (Any?) -> Any?,
    transformName: String
): Iterator<Any?> {
    Intrinsics.checkNotNullParameter(iterable, iterableName)
    Intrinsics.checkNotNullParameter(transform, transformName)
    return iterable.iterator()
}
