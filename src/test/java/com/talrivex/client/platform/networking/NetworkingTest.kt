package com.talrivex.client.platform.networking

import android.app.Application
import app.client.DeviceInfoProvider
import app.client.JsonCodec
import app.client.NetworkMonitor
import app.client.RequestCipher
import app.client.RequestDelegate
import app.net.RequestConfig
import app.net.RequestTag
import app.net.ResponseCallback
import app.net.UidCallback
import app.pushconfig.UserConfigApi
import appcontext.AppContextHolder
import com.sun.net.httpserver.HttpServer
import environment.BuildEnvironment
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import kotlinx.coroutines.runBlocking
import network.ApiServiceFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.HttpException
import safebox.SafeBoxCrypto
import standin.backend.BackendServer

/**
 * The app's services, made by ApiServiceFactory on the app's Networking chain (headers, log, trace,
 * signing, retry), against the stand-in backend.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkingTest {
    private lateinit var server: BackendServer
    private val uids = mutableListOf<String>()

    @Before
    fun setUp() {
        // RequestCipher asks the account whether a uid goes into the signature
        AppContextHolder.setApplication(RuntimeEnvironment.getApplication())
        server = BackendServer(BackendServer.DEFAULT_KEY)
        System.setProperty(BuildEnvironment.BASE_URL, server.start(0))
        connect(BackendServer.DEFAULT_KEY, BuildEnvironment.urls.serverUrl())
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(BuildEnvironment.BASE_URL)
    }

    private fun connect(key: String, baseUrl: String) {
        Networking.init(Networking.Config(Networking.Builder()
            .setBaseUrl(baseUrl)
            .setCipher(RequestCipher(SafeBoxCrypto(key), "210101"))
            .setParams(DeviceInfoProvider("210101"))
            .setHeaders(RequestDelegate("1", "en-SG", BuildEnvironment.envItem))
            .setStorage(object : UidCallback { override fun setUid(uid: String) { uids.add(uid) } })
            .setMonitor(NetworkMonitor())
            .setParser(JsonCodec())))
    }

    private fun userConfigApi() = ApiServiceFactory.createService(UserConfigApi::class.java) as UserConfigApi

    @Test
    fun requestIsSignedAndAnswerDecrypted() = runBlocking {
        val answer = userConfigApi().updateUserConfig(mapOf("did" to "D1", "configKey" to "SystemPushConfig", "configValue" to "1"))
        assertTrue(answer.isSuccess())
        assertEquals(true, answer.content)
        assertEquals(mapOf("SystemPushConfig" to "1"), server.state("userConfigs")["did:D1"])
        // the trace interceptor passes a successful answer's uid on (logged out: empty)
        assertEquals(listOf(""), uids)
    }

    // the mini-app bridge's path: a call on the Networking client, answered through ResponseCallback
    private inline fun <reified T> callback(request: Request.Builder, path: String): Any? {
        val config = RequestConfig(BuildEnvironment.urls.serverUrl() + path, Networking.instance!!.config)
        val done = CountDownLatch(1)
        var result: Any? = null
        val callback = object : Networking.TypedCallback<T>() {
            override fun onFailure(call: Call?, e: Exception) { result = e; done.countDown() }
            override fun onSuccess(call: Call?, data: T) { result = data; done.countDown() }
        }
        config.options!!.client!!.newCall(request.url(config.url).tag(RequestTag::class.java, RequestTag()).build())
            .enqueue(ResponseCallback(callback, config))
        assertTrue(done.await(10, TimeUnit.SECONDS))
        return result
    }

    @Test
    fun callbackRequestsGetEnvelopeContent() {
        // POST: the body is merged with the common params into "q"
        val values = callback<Map<String, String>>(
            Request.Builder().post("""{"keys":["isalesmarketcapi.app.order.cancelMinutes","unknown"]}""".toRequestBody(Networking.jsonMediaType)),
            "resource/isalesmarketingcapi/configValue/configValue")
        assertEquals(mapOf("isalesmarketcapi.app.order.cancelMinutes" to "5"), values)
        // GET: the query moves into "q" on the URL
        val tactics = callback<PageTactics>(Request.Builder().get(), "resource/display/position?positionId=1") as PageTactics
        assertEquals("HOME_BANNER", tactics.proposalDTOList!![0]["proposalNo"])
    }

    @Test
    fun errorEnvelopeReachesTypedCallbackAsFailure() {
        val result = callback<Boolean>(Request.Builder().post("""{"did":"D1","configValue":"1"}""".toRequestBody(Networking.jsonMediaType)),
            "resource/isalestradecapi/user/updateUserConfig")
        assertTrue(result is Networking.TypeConvertException)
    }

    class PageTactics {
        var proposalDTOList: List<Map<String, Any>>? = null
    }

    @Test
    fun badSignatureIsRefused() = runBlocking {
        connect("another key", BuildEnvironment.urls.serverUrl())
        try {
            userConfigApi().updateUserConfig(mapOf("did" to "D1", "configKey" to "SystemPushConfig", "configValue" to "1"))
            fail()
        } catch (e: HttpException) {
            assertEquals(403, e.code())
        }
    }

    @Test
    fun errorCodeInEnvelopeReachesCallerAsFailedResponse() = runBlocking {
        val answer = userConfigApi().updateUserConfig(mapOf("did" to "D1", "configValue" to "1"))
        assertFalse(answer.isSuccess())
        assertEquals(0, answer.code)
        assertEquals("configKey is required", answer.msg)
    }

    @Test
    fun httpFailureIsRetriedTwiceThenThrown() = runBlocking {
        connect(BackendServer.DEFAULT_KEY, BuildEnvironment.urls.serverUrl() + "v0/")
        try {
            userConfigApi().updateUserConfig(mapOf("configKey" to "SystemPushConfig"))
            fail()
        } catch (e: HttpException) {
            assertEquals(404, e.code())
        }
        assertEquals(3, server.logLines().count { it.startsWith("404 ") })
    }

    @Test
    fun brokenBodyReachesCallerAsParseError() = runBlocking {
        val broken = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        broken.createContext("/") { exchange ->
            val body = "{\"code\":1,\"content\":{\"a\":".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        broken.start()
        try {
            connect(BackendServer.DEFAULT_KEY, "http://127.0.0.1:${broken.address.port}/")
            val result = runCatching { userConfigApi().updateUserConfig(mapOf("configKey" to "SystemPushConfig")) }
            assertTrue(result.exceptionOrNull() is com.alibaba.fastjson.JSONException)
        } finally {
            broken.stop(0)
        }
    }

    @Test
    fun plainTextAnswerWithoutOptionsReachesTheCallback() {
        server.page("plain") { "not json" }
        val done = CountDownLatch(1)
        var result: Any? = null
        val callback = object : Networking.TypedCallback<String>() {
            override fun onFailure(call: Call?, e: Exception) { result = e; done.countDown() }
            override fun onSuccess(call: Call?, data: String) { result = data; done.countDown() }
        }
        val config = RequestConfig(server.baseUrl() + "plain", null)
        okhttp3.OkHttpClient().newCall(Request.Builder().url(config.url).build()).enqueue(ResponseCallback(callback, config))
        assertTrue(done.await(5, TimeUnit.SECONDS))
        assertEquals("not json", result)
    }
}
