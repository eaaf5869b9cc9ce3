/*
 * Serializable home welcome tip: greeting, login status, icon image and link, and level code and
 * name.
 */
package com.talrivex.client.intl.home.objs

import java.io.Serializable

class HomeWelcomeTipsObj : Serializable {
    var welcome: String? = ""
    var loginStatus: Int? = 0

    var iconImageUrl: String? = ""
    var iconLinkUrl: String? = ""

    var levelCode: String? = ""
    var levelName: String? = ""
}
