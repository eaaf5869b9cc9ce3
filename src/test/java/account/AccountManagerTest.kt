package account

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import app.pushconfig.PushConfigReporter
import com.talrivex.client.intl.MainActivity
import com.talrivex.client.intl.TestMainApplication
import appcontext.AppContextHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.backend.BackendRule
import storage.CardMethodRepository

/**
 * The session rules the log-in and log-out jobs rest on, a session the backend has ended
 * logging the member out, and the push switch report after a log-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountManagerTest {
    @get:Rule
    val backend = BackendRule()
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AppContextHolder.setApplication(app)
    }

    @Test
    fun storedUserNumberKeepsTheSessionAcrossARestartUntilLogout() {
        // a restart: no account loaded yet, only the stored user number
        CardMethodRepository.getInstance(app).save("pk_user_id", "100001")
        assertTrue(AccountManager.getInstance().isLoggedIn())

        AccountManager.getInstance().logout()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(AccountManager.getInstance().isLoggedIn())
    }

    @Test
    @Config(application = TestMainApplication::class)
    fun aMemberTheBackendNoLongerKnowsIsLoggedOutWhenThePagesAsk() {
        // the stored member's session ended on the backend (it knows no such member)
        backend.uid = "100009"
        assertTrue(AccountManager.getInstance().isLoggedIn())
        Robolectric.buildActivity(MainActivity::class.java).setup()
        backend.waitFor { !AccountManager.getInstance().isLoggedIn() }
        assertFalse(AccountManager.getInstance().isLoggedIn())
    }

    @Test
    fun pushSwitchOffIsReportedForTheMember() {
        backend.server.state("members")["100001"] = mutableMapOf<String, Any>("userNo" to "100001")
        backend.uid = "100001"
        val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        shadowOf(notifications).setNotificationsEnabled(false)

        PushConfigReporter.report()
        val end = System.currentTimeMillis() + 10_000
        while (backend.server.state("userConfigs")["100001"] == null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
        }

        assertEquals("0", (backend.server.state("userConfigs")["100001"] as Map<*, *>)["SystemPushConfig"])
    }
}
