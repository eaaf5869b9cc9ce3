/*
 * Initializes NetsSdkManager, using AppContextHolder.context when no context is passed in.
 */
package app.discount.listener

import android.content.Context
import appcontext.AppContextHolder
import app.nets.NetsSdkManager

/**
 * 初始化NetsSdk
 */
class SdkInitCoroutine {
    /**
     * Throws RuntimeException when both the argument and the held context are null. The second
     * initialize argument is always true.
     */
    suspend fun start(context: Context?) {
        var ctx: Context? = context
        if (ctx == null) {
            ctx = AppContextHolder.context
            if (ctx == null) {
                throw RuntimeException("application use illegal, init() first")
            }
        }

        NetsSdkManager.initialize(ctx, true)
    }
}
