/*
 * Serializable holder for one proposal: its number, name, type and position codes, plus a list of
 * display content.
 */
package com.talrivex.client.intl.mine.bean

import java.io.Serializable

class ModuleTacticObj : Serializable {
    var proposalNo: String? = null
    var positionType: Int? = null
    var subPositionType: Int? = null
    var proposalName: String? = null
    var proposalType: Int? = null
    var contentDTOList: List<ModuleDisplayObj>? = null
}
