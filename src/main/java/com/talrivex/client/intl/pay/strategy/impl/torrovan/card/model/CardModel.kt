/*
 * Mutable saved-card record holding the brand, the first six and last four digits, the expiry and
 * the token, plus UI flags for edit, selection, close button and add-card rows; @Keep stops
 * shrinking tools from removing or renaming it.
 */
package com.talrivex.client.intl.pay.strategy.impl.torrovan.card.model

import androidx.annotation.Keep

@Keep
class CardModel {
    var cardBrand: String? = null
    var first6: String? = null
    var last4: String? = null
    var expMonth: String? = null
    var expYear: String? = null
    var cardType: String? = null
    var cardToken: String? = null
    var isEditStatus = false
    var iconUrl: String? = null
    var isSelectCard = false
    var id: String? = null
    var isShowCloseBtn = false
    var isAdd = false
}
