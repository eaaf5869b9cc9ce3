/*
 * Empty view model serving as Web2c2pActivity's view model type parameter.
 */
package com.talrivex.client.intl.pay.strategy.impl.torrovan.web.activity

import com.talrivex.client.platform.PlatformViewModel

class Web2c2pViewModel : PlatformViewModel() {

}
