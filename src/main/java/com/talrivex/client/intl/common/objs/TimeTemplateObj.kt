package com.talrivex.client.intl.common.objs

import java.io.Serializable

/**
 * 时间模板
 */
data class TimeTemplateObj(

        /**
         * 时
         */
        var hour: String?,
        /**
         * 分
         */
        var minute: String?,
        /**
         * 秒
         */
        var second: String?
) : Serializable
