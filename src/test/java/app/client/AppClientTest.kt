package app.client

import android.app.Application
import appcontext.AppContextHolder
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.backend.BackendRule
import storage.CardMethodRepository

/** The uid that RequestCipher signs with: only while logged in, and read back from storage after a restart. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppClientTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun uidOnlyWhileLoggedInAndReadBackFromStorage() {
        // as the trace interceptor keeps a successful answer's uid
        UidUpdater().setUid("100001")
        // no persisted user number: logged out, whatever uid is cached
        assertEquals("", AppClient.getUid())

        CardMethodRepository.getInstance(AppContextHolder.context).save("pk_user_id", "100001")
        AppClient.cachedUid = ""
        assertEquals("100001", AppClient.getUid())
    }
}
