/*
 * Provider contract, resolvable through ARouter, exposing lifecycle calls with no call order
 * enforced here.
 */
package com.talrivex.client.intl.common

import com.alibaba.android.arouter.facade.template.IProvider

interface AppDevOps : IProvider {

    fun init()

    fun start()

    fun pause()

    fun release()

    fun stop()

}
