package com.talrivex.client.intl.productdetail.bean

/**
 * @Description 重要事项
 */
data class MainMatter(var matterTitle:String?, var matterContent:String?):java.io.Serializable {}
