/*
 * Holds an Android context together with an optional map of named parameters.
 */
package app.base

import android.content.Context

/**
 * 上下文参数
 */
class ContextParams(ctx: Context, params: Map<String, Any>?) {
    var context: Context? = ctx
    var params: Map<String, Any>? = params
}
