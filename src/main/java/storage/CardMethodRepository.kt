package storage

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's key-value store on SharedPreferences: one shared [instance], made from the
 * application context on first use.
 */
class CardMethodRepository(context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    fun save(key: String, value: String?) {
        preferences.edit().putString(key, value).apply()
    }

    fun load(key: String): String? = preferences.getString(key, null)

    /** The text under [key]; "" when none is stored. */
    fun getString(key: String): String = preferences.getString(key, "") ?: ""

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = preferences.getBoolean(key, defaultValue)

    fun putBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    fun getInt(key: String, defaultValue: Int): Int = preferences.getInt(key, defaultValue)

    fun putInt(key: String, value: Int) {
        preferences.edit().putInt(key, value).apply()
    }

    /** Whether the user chose not to be asked again for the permission request [key]. */
    fun shouldNeverAskAgain(key: String, defaultValue: Boolean): Boolean =
        getBoolean(NEVER_ASK_PREFIX + key, defaultValue)

    fun updateDoNotCheckPermission(key: String, checked: Boolean) = putBoolean(NEVER_ASK_PREFIX + key, checked)

    companion object {
        private const val PREFERENCES_NAME = "app_preferences"
        private const val NEVER_ASK_PREFIX = "permission_never_ask_"

        @JvmStatic
        @Volatile
        var instance: CardMethodRepository? = null

        @JvmStatic
        fun getInstance(context: Context): CardMethodRepository =
            instance ?: synchronized(CardMethodRepository::class.java) {
                instance ?: CardMethodRepository(context.applicationContext).also { instance = it }
            }

        @JvmStatic
        fun getString(repository: CardMethodRepository, key: String): String = repository.getString(key)

        /** The date last stored under [key], e.g. "2024-3-7"; null when none. */
        @JvmStatic
        fun readAuthorizeDate(repository: CardMethodRepository, key: String): String? = repository.load(key)
    }
}
