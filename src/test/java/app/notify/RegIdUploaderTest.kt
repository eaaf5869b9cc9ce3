package app.notify

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.backend.BackendRule

/** The push registration id is uploaded to the backend (device/uploadRegId). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RegIdUploaderTest {
    @get:Rule
    val backend = BackendRule()
    private val server get() = backend.server

    @Test
    fun regIdReachesBackend() {
        RegIdUploader.upload("dev-1", "android_lucky_fcm_abc")
        val regIds = server.state("regIds")
        val until = System.currentTimeMillis() + 10_000
        while (regIds["dev-1"] == null && System.currentTimeMillis() < until) Thread.sleep(50)
        assertEquals("android_lucky_fcm_abc", regIds["dev-1"])
    }
}
