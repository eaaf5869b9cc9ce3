/*
 * Serializable holder for the list of proposal entries of one page.
 */
package com.talrivex.client.intl.cms

import java.io.Serializable

/**
 * 页面主题坑位数据
 *
 */
class PageTacticObj: Serializable {

    var proposalDTOList: List<TacticObj>? = null

}
