/*
 * Declares a view model that adds no members to PlatformViewModel.
 */
package com.talrivex.client.intl.login

import com.talrivex.client.platform.PlatformViewModel

class EmptyViewModel : PlatformViewModel()
