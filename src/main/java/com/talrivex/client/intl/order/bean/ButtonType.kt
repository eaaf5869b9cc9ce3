/*
 * Lists seven order actions, matching the seven flag-and-label pairs in BtnInfo.
 */
package com.talrivex.client.intl.order.bean

enum class ButtonType {
    PAY, CODE, CANCEL, AGAIN, COMMENT, DELETE, INVOICE
}
