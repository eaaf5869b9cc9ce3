package app.notify

import android.app.Application
import app.client.DeviceInfoProvider
import app.client.JsonCodec
import app.client.NetworkMonitor
import app.client.RequestDelegate
import app.net.RequestSigner
import com.talrivex.client.platform.networking.Networking
import environment.BuildEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import safebox.SafeBoxCrypto
import standin.backend.BackendServer

/** J6: the push registration id is uploaded to the backend (device/uploadRegId). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RegIdUploaderTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = BackendServer(BackendServer.DEFAULT_KEY)
        System.setProperty(BuildEnvironment.BASE_URL, server.start(0))
        val crypto = SafeBoxCrypto(BackendServer.DEFAULT_KEY).cryptoHelper
        val signer = object : RequestSigner {
            override fun sign(q: String) = crypto.sign("cid=210101;q=$q")
            override fun encrypt(plainText: String) = crypto.encrypt(plainText)
            override fun decrypt(cipherText: String) = crypto.decrypt(cipherText)
        }
        Networking.init(Networking.Config(Networking.Builder()
            .setBaseUrl(BuildEnvironment.urls.serverUrl())
            .setCipher(signer)
            .setParams(DeviceInfoProvider("210101"))
            .setHeaders(RequestDelegate("1", "en-SG", BuildEnvironment.envItem))
            .setMonitor(NetworkMonitor())
            .setParser(JsonCodec())))
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(BuildEnvironment.BASE_URL)
    }

    @Test
    fun regIdReachesBackend() {
        RegIdUploader.upload("dev-1", "android_lucky_fcm_abc")
        val regIds = server.state("regIds")
        val until = System.currentTimeMillis() + 10_000
        while (regIds["dev-1"] == null && System.currentTimeMillis() < until) Thread.sleep(50)
        assertEquals("android_lucky_fcm_abc", regIds["dev-1"])
    }
}
