package app.risk.captcha

import android.app.Application
import cn.shuzilm.core.Main
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceIdLauncherTest {

    @Test
    fun queriedDeviceIdIsKeptForLaterRequests() {
        val app = RuntimeEnvironment.getApplication()
        Main.init(app, "test-key")
        runBlocking { DeviceIdLauncher(app).run() }
        val id = DeviceIdHolder.token
        assertEquals(36, id!!.length)
        assertNotEquals("000000000000000000000000000000000000", id)
    }
}
