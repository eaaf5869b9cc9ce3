/*
 * Empty view model that fills WebPageActivity's PlatformViewModel type argument.
 */
package com.talrivex.client.intl.webpage

import com.talrivex.client.platform.PlatformViewModel

class WebPageViewModel : PlatformViewModel() {

}
