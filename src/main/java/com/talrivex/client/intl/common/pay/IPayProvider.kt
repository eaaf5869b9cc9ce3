package com.talrivex.client.intl.common.pay

import androidx.fragment.app.m_2
import lifecycle.AppLifecycleCallbacks

/**
 * Also receives app lifecycle callbacks through AppLifecycleCallbacks.
 */
interface IPayProvider : AppLifecycleCallbacks {
    /**
     * 初始化
     */
    fun initialize()

    /**
     * 释放资源
     */
    fun release()

    /**
     * 返回支持的支付渠道 List
     */
    suspend fun fetchSupportedChannels(host: m_2): List<Int>?
}
