/*
 * Forwards the regId to owner.regIdListener along with the device ID the ref holds at call time.
 */
package app.jsbridge.callback

import kotlin.jvm.internal.Ref

/**
 * 上报注册 ID 的转发器
 */
class RegIdForwarder(
    private val owner: PushCallbacks,
    private val deviceIdRef: Ref.ObjectRef<String>
) : (String) -> Unit {
    override fun invoke(regId: String) {
        owner.regIdListener?.invoke(deviceIdRef.element, regId)
    }
}
