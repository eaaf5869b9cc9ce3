/*
 * Empty view model that the about screen pairs with its binding.
 */
package com.talrivex.client.intl.about

import com.talrivex.client.platform.PlatformViewModel

class AboutViewModel() : PlatformViewModel() {
    
}
