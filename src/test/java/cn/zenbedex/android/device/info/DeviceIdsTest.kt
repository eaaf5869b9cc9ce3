package cn.zenbedex.android.device.info

import android.app.Application
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceIdsTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun missingSlotsAreFlaggedAndANewIdMade() {
        // nothing stored: both slots flagged missing (bits 1 and 2)
        assertNotEquals("", DeviceIds.getDeviceId(app))
        assertEquals(6, DeviceIds.getFlags())
    }

    @Test
    fun slotsThatAgreeGiveTheirId() {
        DeviceIds.writeTempId(app, DeviceIds.getDecryptedId(1, "stored-id"))
        DeviceIds.writeCachedId(app, DeviceIds.getDecryptedId(2, "stored-id"))
        assertEquals("stored-id", DeviceIds.getDeviceId(app))
        assertEquals(0, DeviceIds.getFlags())
    }

    @Test
    fun slotsThatDisagreeAreFlagged() {
        DeviceIds.writeTempId(app, DeviceIds.getDecryptedId(1, "id-one"))
        DeviceIds.writeCachedId(app, DeviceIds.getDecryptedId(2, "id-two"))
        val chosen = DeviceIds.getDeviceId(app)
        // the slot that lost sets its mismatch bit: 0x200 for prefs, 0x400 for the file
        assertEquals(if (chosen == "id-one") 1024 else 512, DeviceIds.getFlags())
    }
}
