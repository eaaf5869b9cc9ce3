/*
 * Forwards each message to owner.messageListener with the device ID the ref holds when called;
 * without a listener it does nothing.
 */
package app.jsbridge.callback

import kotlin.jvm.internal.Ref

/**
 * 消息转发器
 */
class MessageForwarder(
    private val owner: PushCallbacks,
    private val deviceIdRef: Ref.ObjectRef<String>
) : (Map<String, Any>) -> Unit {
    override fun invoke(message: Map<String, Any>) {
        owner.messageListener?.invoke(deviceIdRef.element, message)
    }
}
