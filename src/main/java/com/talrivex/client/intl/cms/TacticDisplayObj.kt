/*
 * Serializable display data for one proposal entry, covering its link, titles, colours, content
 * and menu targets. The string fields default to empty, contentType to 1, and linkType and
 * attrCount to 0. Every field is still nullable, so readers must handle null values after
 * deserialization.
 */
package com.talrivex.client.intl.cms

import java.io.Serializable

/**
 * 坑位展示数据
 */
open class TacticDisplayObj: Serializable {

    /**
     * 跳转链接
     */
    var jumpLink: String? = ""

    /**
     * 标题
     */
    var linkTitle: String? = ""

    /**
     * 选中时右侧弹窗，h5链接
     */
    var hoverContentUrl: String? = ""

    /**
     * 运营内容URL
     */
    var contentUrl: String? = ""

    /**
     * 非选中颜色
     */
    var unHoverColor: String? = ""

    /**
     * 选中颜色
     */
    var hoverColor: String? = ""

    /**
     * 内容类型
     */
    var contentType: Int? = 1

    /**
     * 跳转条件
     */
    var jumpCondition: String? = ""

    /**
     * 模块标题
     */
    var title: String? = ""

    /**
     * 副标题
     */
    var subTitle: String? = ""

    /**
     * 运营内容
     */
    var content: String? = ""

    var sort: String? = ""

    /**
     * 跳转链接类型
     */
    var linkType: Int? = 0

    /**
     * 跳转链接一级菜单
     */
    var level1Menu: String? = ""

    /**
     * 跳转链接二级菜单
     */
    var level2Menu: String? = ""

    var attrCount: Int? = 0


}
