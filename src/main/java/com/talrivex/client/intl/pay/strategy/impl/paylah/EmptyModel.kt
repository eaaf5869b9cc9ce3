/*
 * Declares a view model that adds no members of its own to PlatformViewModel.
 */
package com.talrivex.client.intl.pay.strategy.impl.paylah

import com.talrivex.client.platform.PlatformViewModel

class EmptyModel : PlatformViewModel() {
}
