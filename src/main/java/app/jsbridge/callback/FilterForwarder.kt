/*
 * Forwards params to owner.filterListener, adding the device ID read from the ref at call time.
 */
package app.jsbridge.callback

import kotlin.jvm.internal.Ref

/**
 * 过滤转发器
 */
class FilterForwarder(
    private val owner: PushCallbacks,
    private val deviceIdRef: Ref.ObjectRef<String>
) : (Map<String, Any>) -> Boolean {
    override fun invoke(params: Map<String, Any>): Boolean {
        // No listener means false.
        return owner.filterListener?.invoke(deviceIdRef.element, params) == true
    }
}
