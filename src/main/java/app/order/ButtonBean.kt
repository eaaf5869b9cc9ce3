/*
 * Immutable value holding a button's text, its type and an integer background.
 */
package app.order

import com.talrivex.client.intl.order.bean.ButtonType

data class ButtonBean(
    val text : String ,
    val type: ButtonType,
    val bg: Int
)
