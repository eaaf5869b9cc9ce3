/*
 * Holds a string callback that takes any value and does nothing with it.
 */
package com.talrivex.client.intl.pay.strategy.impl.paylah

internal val ignoreString: (String) -> Unit = {
}
