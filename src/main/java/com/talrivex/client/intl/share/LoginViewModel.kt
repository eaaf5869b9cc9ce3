/*
 * Declares a view model that adds nothing to what PlatformViewModel already provides.
 */
package com.talrivex.client.intl.share

import com.talrivex.client.platform.PlatformViewModel

class LoginViewModel :PlatformViewModel(){
}
