/*
 * Mutable serializable coordinate pair defaulting to 0.0, 0.0, with a labelled toString.
 */
package com.talrivex.client.intl.common.location

import java.io.Serializable

class LatLng(var latitude: Double = 0.0, var longitude: Double = 0.0) : Serializable {
    override fun toString(): String {
        return "LatLng(latitude=$latitude, longitude=$longitude)"
    }
}
