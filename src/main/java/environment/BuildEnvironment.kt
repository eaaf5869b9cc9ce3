package environment

import appcontext.AppContextHolder
import com.talrivex.client.platform.env.EnvSettings
import java.util.Properties

/**
 * The build's environment: where the backend and the push service are, the channel, debug or
 * release. The addresses come from settings, never from the code: a system property, else the same
 * key in a `backend.properties` resource on the class path.
 * - `app.backend.baseUrl`: the backend's base URL, ending in "/" (the services' paths are relative)
 * - `app.backend.pushBase`: the push service's base URL (defaults to the backend's)
 * - `app.backend.lane`: the test lane's channel header, if any (else the one picked on the environment
 *   switch screen, `EnvSettings`); `app.channel`: the release channel
 * - `app.debug`, `app.uat`: "true" for a debug or UAT build; `app.buildNumber`: the build number
 */
object BuildEnvironment {
    const val BASE_URL = "app.backend.baseUrl"
    const val PUSH_BASE = "app.backend.pushBase"

    private val resource: Properties by lazy {
        Properties().apply {
            BuildEnvironment::class.java.classLoader?.getResourceAsStream("backend.properties")?.use { load(it) }
        }
    }

    private fun setting(key: String): String? = System.getProperty(key) ?: resource.getProperty(key)

    /** The environment the build talks to: its base URL. */
    class Environment internal constructor() {
        /** Throws when no setting names the backend. */
        fun baseUrl(): String = setting(BASE_URL)
            ?: throw IllegalStateException("no backend address: set $BASE_URL")

        /** Reads the settings again, so a changed setting takes effect. */
        fun configure() {
            suffix = setting("app.backend.lane")
                ?: AppContextHolder.application?.let { EnvSettings(it).channel(EnvSettings.groups()) } ?: ""
        }
    }

    /** The addresses of the services the app talks to. */
    object Urls {
        fun serverUrl(): String = current.baseUrl()

        fun pushBase(): String = setting(PUSH_BASE) ?: current.baseUrl()
    }

    @JvmField
    val current = Environment()

    val holder: Environment get() = current

    val urls = Urls

    fun current(): Environment = current

    /** The release channel; the start-up fills it in from the manifest when no setting gives one. */
    var channel: String? = setting("app.channel")

    val isDebug: Boolean get() = setting("app.debug") == "true"

    fun isUatEnabled(): Boolean = setting("app.uat") == "true"

    fun buildNumber(): Int = setting("app.buildNumber")?.toIntOrNull() ?: 0

    /** The test lane's channel header, or "" for none. */
    val envItem: String get() = suffix

    private var suffix = ""

    /** The lane shown after the version, "" in a release. */
    fun getSuffix(): String = suffix

    fun init() = current.configure()

    fun initialize() = current.configure()

    fun setup() = current.configure()
}
