/*
 * Denied callback: ignores the permission list and reports code 1001 to JS, without a location.
 */
package com.talrivex.client.intl.modules

internal class PermissionDeniedListener(private val module: GoogleLocationModule) : (List<String>) -> Unit {
    override fun invoke(permissions: List<String>) {
        module.onDataReceived(1001, "location permission is not granted", null)
    }

}
