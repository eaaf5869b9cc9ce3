/*
 * Holds a three-argument callback that ignores its inputs and always returns true.
 */
package com.talrivex.client.intl.pay.strategy.impl.paylah

internal val trueResult: (Int, String, String) -> Boolean = { _, _, _ ->
    true
}
