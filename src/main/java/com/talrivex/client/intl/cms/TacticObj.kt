/*
 * Serializable proposal entry that carries its codes, names and types plus a nullable list of
 * display items; PageTacticObj holds a list of these.
 */
package com.talrivex.client.intl.cms

import java.io.Serializable

class TacticObj: Serializable {

    /**
     * Starts null, unlike the string fields, which start empty.
     */
    var positionContentList: List<TacticDisplayObj>? = null

    /**
     * 坑位代码
     */
    var proposalNo: String? = ""

    /**
     * 坑位名称（管理人员容易识别的）
     */
    var proposalName: String? = ""

    /**
     * 坑位类型
     */
    var positionType: String? = ""

    /**
     * 子坑位类型
     */
    var subPositionType: Int? = 0

    /**
     * 前端在不同页面下展示的名称
     */
    var clientProposalName: String? = ""

    /**
     * 对应前端类型
     */
    var tacticCode: String? = ""

    /**
     * 关联页面ID
     */
    var tacticId: String? = ""

}
