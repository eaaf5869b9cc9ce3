package appcontext

import android.app.Application
import android.content.Context

/**
 * Holds the Application, set once at start-up by [setApplication]. The nullable readers give null
 * before that; the others throw.
 */
object AppContextHolder {

    @Volatile
    private var current: Application? = null

    @JvmStatic
    val application: Application? get() = current

    @JvmStatic
    fun setApplication(application: Application) {
        current = application
    }

    @JvmStatic
    val app: Application?
        @JvmName("appOrNull") get() = current

    @JvmStatic
    fun tryGetApplication(): Application? = application

    @JvmStatic
    fun requireApplication(): Application =
        application ?: throw RuntimeException("application use illegal, init() first")

    @JvmStatic
    val context: Context
        @JvmName("contextValue") get() = requireApplication()

    @JvmStatic
    fun getContext(): Context = requireApplication()

    @JvmStatic
    val appContext: Context get() = requireApplication()

    @JvmStatic
    val proxyContext: Context get() = requireApplication()
}
