package util

/**
 * String joins: each call returns [first] followed by [second].
 */
object HashUtils {

    @JvmStatic
    fun concat(first: String?, second: Any?): String = first + second

    @JvmStatic
    fun combine(first: String?, second: Any?): String = concat(first, second)

    @JvmStatic
    fun d(first: String?, second: Any?): String = concat(first, second)

    @JvmStatic
    fun prefix(first: String?, second: Any?): String = concat(first, second)

    @JvmStatic
    fun leftPad(first: String?, second: Any?): String = concat(first, second)

    @JvmStatic
    fun transform(first: String?, second: Any?): String = concat(first, second)
}
