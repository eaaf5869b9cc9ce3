package yo

import com.talrivex.lib.jsbridge.message.Message

/**
 * Answers a JS-bridge message: [resolve] with the result data, [reject] with an error code and
 * reason. The bridge's dispatcher hands one in with each message.
 */
interface ResultCallback {

    fun resolve(message: Message, data: Map<String, Any?>?)

    fun reject(message: Message, code: String, reason: String?)

    /** An error answer, as [reject]. */
    fun respond(message: Message, code: String, reason: String?) = reject(message, code, reason)
}
