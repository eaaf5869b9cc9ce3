/*
 * Implements every AppDevOps lifecycle hook, including both init overloads, as an empty method, so
 * calling any of them has no effect.
 */
package com.talrivex.client.intl.mediator

import android.content.Context
import com.talrivex.client.intl.common.AppDevOps

class AppDevOpsImpl : AppDevOps {
    override fun init() {

    }

    override fun start() {

    }

    override fun pause() {

    }

    override fun release() {

    }

    override fun stop() {

    }

    override fun init(context: Context?) {

    }
}
