/*
 * Empty view model that fills WebPageFragment's PlatformViewModel type argument.
 */
package com.talrivex.client.intl.webpage.fragment

import com.talrivex.client.platform.PlatformViewModel

class WebPageFragmentViewModel : PlatformViewModel() {

}
