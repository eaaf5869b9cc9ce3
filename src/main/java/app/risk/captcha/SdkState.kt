package app.risk.captcha

/**
 * Whether the anti-fraud SDK has been initialised; set once by its start-up. Every reader below
 * reads the same flag.
 */
object SdkState {

    @JvmStatic
    var initialized: Boolean = false

    @JvmStatic
    val isInitialized: Boolean
        @JvmName("initializedFlag") get() = initialized

    @JvmStatic
    val isInit: Boolean get() = initialized

    @JvmStatic
    val isAvailable: Boolean get() = initialized

    @JvmStatic
    fun isInitialized(): Boolean = initialized

    @JvmStatic
    fun isEnabled(): Boolean = initialized
}
