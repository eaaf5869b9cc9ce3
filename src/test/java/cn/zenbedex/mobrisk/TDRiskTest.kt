package cn.zenbedex.mobrisk

import android.app.Application
import android.os.Build
import android.os.SystemClock
import android.util.Base64
import org.robolectric.RuntimeEnvironment
import app.risk.captcha.BlackBoxFetcher
import app.risk.captcha.BlackBoxStore
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TDRiskTest {

    private fun fields(blackBox: String): JSONObject =
        JSONObject(String(Base64.decode(blackBox, Base64.NO_WRAP))).getJSONObject("fields")

    @Test
    fun blackBoxCarriesTheDeviceFactsAndAStableDeviceId() {
        val app = RuntimeEnvironment.getApplication()
        BlackBoxStore.blackBox = ""
        val first = fields(runBlocking { BlackBoxFetcher.fetch(app) })
        assertEquals(Build.MODEL, first.getString("3"))
        assertEquals(app.packageName, first.getString("15"))
        // the uptime (51) is only sent combined with the collection time (42)
        assertEquals(SystemClock.elapsedRealtime(), first.getLong("51") xor first.getLong("42"))

        // the new device id is written back in the background; later boxes carry the same id
        Thread.sleep(300)
        val again = fields(TDRisk.getBlackBox()!!)
        assertEquals(first.getString("1"), again.getString("1"))
    }
}
