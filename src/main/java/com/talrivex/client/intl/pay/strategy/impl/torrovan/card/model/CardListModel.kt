/*
 * Serializable holder for the saved-card list that the view model posts after fetching card
 * tokens.
 */
package com.talrivex.client.intl.pay.strategy.impl.torrovan.card.model

import java.io.Serializable

class CardListModel : Serializable {
    var data: ArrayList<CardModel>? = null
}
