package app.observer

import android.app.Application
import app.client.DeviceInfoProvider
import app.client.JsonCodec
import app.client.NetworkMonitor
import app.client.RequestDelegate
import app.client.RequestCipher
import appcontext.AppContextHolder
import app.net.UidCallback
import com.talrivex.client.platform.networking.Networking
import environment.BuildEnvironment
import kotlinx.coroutines.runBlocking
import network.ApiServiceFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import safebox.SafeBoxCrypto
import standin.backend.BackendServer

/** The app's version check (resource/app/version/checkUpdate) against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppUpdateApiTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = BackendServer(BackendServer.DEFAULT_KEY)
        System.setProperty(BuildEnvironment.BASE_URL, server.start(0))
        // RequestCipher asks the account whether a uid goes into the signature
        AppContextHolder.setApplication(RuntimeEnvironment.getApplication())
        Networking.init(Networking.Config(Networking.Builder()
            .setBaseUrl(BuildEnvironment.urls.serverUrl())
            .setCipher(RequestCipher(SafeBoxCrypto(BackendServer.DEFAULT_KEY), "210101"))
            .setParams(DeviceInfoProvider("210101"))
            .setHeaders(RequestDelegate("1", "en-SG", BuildEnvironment.envItem))
            .setStorage(object : UidCallback { override fun setUid(uid: String) {} })
            .setMonitor(NetworkMonitor())
            .setParser(JsonCodec())))
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(BuildEnvironment.BASE_URL)
    }

    @Test
    fun olderVersionIsOfferedTheUpdateAndOlderThanTheMinimumIsForced() = runBlocking {
        val api = ApiServiceFactory.createService(AppUpdateApi::class.java) as AppUpdateApi
        // the version MainViewModel.fetchAppVersions sends
        val offered = api.checkAppUpdate(mapOf("channel" to 210, "appVersion" to "1.0.85", "cityName" to "")).content!!
        assertTrue(offered.upgrade)
        assertFalse(offered.force)
        assertEquals("1.0.90", offered.latestVersion)
        assertTrue(api.checkAppUpdate(mapOf("channel" to 210, "appVersion" to "1.0.79", "cityName" to "")).content!!.force)
        assertFalse(api.checkAppUpdate(mapOf("channel" to 210, "appVersion" to "1.0.90", "cityName" to "")).content!!.upgrade)
    }
}
