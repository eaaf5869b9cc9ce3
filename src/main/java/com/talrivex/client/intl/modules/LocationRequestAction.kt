/*
 * Callable run once permissions are granted; repeats the module's location request with the
 * caller's params.
 */
package com.talrivex.client.intl.modules

import com.facebook.react.bridge.ReadableMap

internal class LocationRequestAction(
    private val module: GoogleLocationModule,
    private val paramMap: ReadableMap?,
) : () -> Unit {
    override fun invoke() {
        module.doRequestLocation(paramMap)
    }
}
