package com.talrivex.client.intl.common.pay

import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * An ARouter provider: ARouter calls init(context) when it first hands it out.
 */
interface IPayProvider : IProvider {
    /**
     * 初始化
     */
    fun initialize()

    /**
     * 登录后重新初始化（NETS SDK）
     */
    fun refresh()

    /**
     * 释放资源
     */
    fun release()

    /**
     * 返回支持的支付渠道 List
     */
    suspend fun fetchSupportedChannels(host: FragmentActivity): List<Int>?
}
