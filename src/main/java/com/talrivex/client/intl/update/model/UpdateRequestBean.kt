/*
 * Serializable update request carrying the app version and an optional channel and city name.
 */
package com.talrivex.client.intl.update.model

import java.io.Serializable

class UpdateRequestBean(
    var appVersion: String,
    var channel: Int?,
    var cityName: String?
) : Serializable
