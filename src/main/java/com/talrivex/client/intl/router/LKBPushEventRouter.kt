package com.talrivex.client.intl.router

import android.content.Context
import ho.BasePushEventRouter
import t5.AppLifecycleCallbacks

class LKBPushEventRouter : BasePushEventRouter(), AppLifecycleCallbacks {

    /**
     * Ignores the context; this router keeps no context of its own.
     */
    override fun setContext(context: Context?) {}
}
