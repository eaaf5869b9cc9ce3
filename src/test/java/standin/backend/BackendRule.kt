package standin.backend

import app.client.DeviceInfoProvider
import app.client.JsonCodec
import app.client.NetworkMonitor
import app.client.RequestDelegate
import app.net.RequestSigner
import com.talrivex.client.platform.networking.Networking
import environment.BuildEnvironment
import org.junit.rules.ExternalResource
import safebox.SafeBoxCrypto

/**
 * The stand-in backend, once for the test run (the app's service holders keep the first service
 * they make), and the app's Networking pointed at it before each test. Signs as RequestCipher does
 * ("cid=<cid>;q=<q>", then ";uid=<uid>" when [uid] is set). Each test starts logged out with
 * no members or orders.
 */
class BackendRule : ExternalResource() {
    val server: BackendServer get() = shared
    var uid: String
        get() = signedUid
        set(value) { signedUid = value }

    override fun before() {
        signedUid = ""
        listOf("members", "orders", "addresses").forEach { server.state(it).clear() }
        // other tests may have pointed Networking elsewhere since
        System.setProperty(BuildEnvironment.BASE_URL, server.baseUrl())
        val crypto = SafeBoxCrypto(BackendServer.DEFAULT_KEY).cryptoHelper
        val signer = object : RequestSigner {
            override fun sign(q: String) = crypto.sign("cid=210101;q=$q" + if (signedUid.isEmpty()) "" else ";uid=$signedUid")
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

    override fun after() {
        System.clearProperty(BuildEnvironment.BASE_URL)
    }

    companion object {
        private var signedUid = ""

        private val shared: BackendServer by lazy {
            val server = BackendServer(BackendServer.DEFAULT_KEY)
            server.start(0)
            server
        }
    }
}
