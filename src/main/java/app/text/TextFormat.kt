package app.text

object TextFormat {

    /** Joins a message around one value, e.g. ("length[", 5, "] error") gives "length[5] error". */
    @JvmStatic
    fun concat(prefix: String, value: Any?, suffix: String): String = prefix + value + suffix
}
