package com.talrivex.client.intl.common

import lifecycle.AppLifecycleCallbacks

/**
 * Lifecycle hooks beyond the app callbacks; call order is left to the caller.
 */
interface AppDevOps : AppLifecycleCallbacks {

    fun init()

    fun start()

    fun pause()

    fun release()

    fun stop()

}
