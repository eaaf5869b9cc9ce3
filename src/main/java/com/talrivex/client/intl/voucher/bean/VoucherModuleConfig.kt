/*
 * Serializable root that holds a nullable list of ProposalDTO, each with PositionContent entries.
 */
package com.talrivex.client.intl.voucher.bean

import java.io.Serializable

class VoucherModuleConfig : Serializable {
    var proposalDTOList: MutableList<ProposalDTO>? = null
}
