/*
 * Empty view model that SplashActivity uses as its type parameter.
 */
package com.talrivex.client.intl

import com.talrivex.client.platform.PlatformViewModel

class SplashViewModel : PlatformViewModel()
