/*
 * Serializable wrapper around a nullable, mutable list of PositionContent entries.
 */
package com.talrivex.client.intl.voucher.bean

import java.io.Serializable

class ProposalDTO : Serializable {
    var positionContentList: MutableList<PositionContent>? = null
}
