/*
 * An empty view model that extends PlatformViewModel and adds no state or methods of its own.
 */
package com.talrivex.client.intl.order.list

import com.talrivex.client.platform.PlatformViewModel

class OrderListViewModel : PlatformViewModel() {

}
