package com.talrivex.client.intl.login

import android.app.Application
import android.content.Intent
import app.client.DeviceInfoProvider
import app.client.JsonCodec
import app.client.NetworkMonitor
import app.client.RequestDelegate
import app.net.RequestConfig
import app.client.RequestCipher
import appcontext.AppContextHolder
import app.net.RequestTag
import app.net.ResponseCallback
import app.observers.VerificationCode
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.talrivex.client.platform.networking.NetDataObj
import com.talrivex.client.platform.networking.Networking
import environment.BuildEnvironment
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import safebox.SafeBoxCrypto
import standin.backend.BackendServer

/** The log-in code the backend sends by SMS reaches the code page through the SMS retriever. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SMSBroadcastReceiverTest {
    private lateinit var server: BackendServer
    private val codes = mutableListOf<String>()

    @Subscribe
    fun onEvent(event: VerificationCode) {
        codes.add(event.digitCode)
    }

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
            .setMonitor(NetworkMonitor())
            .setParser(JsonCodec())))
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
        server.stop()
        System.clearProperty(BuildEnvironment.BASE_URL)
    }

    private fun sms(status: Int, message: String) = Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
        .putExtra(SmsRetriever.EXTRA_STATUS, Status(status))
        .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, message)

    // a call on the app's networking client (the bridge's path), answered with the whole envelope
    private fun post(path: String, body: String): NetDataObj<Map<String, Any>> {
        val config = RequestConfig(BuildEnvironment.urls.serverUrl() + path, Networking.instance!!.config)
        val done = CountDownLatch(1)
        var answer: NetDataObj<Map<String, Any>>? = null
        config.options!!.client!!.newCall(Request.Builder().url(config.url)
            .post(body.toRequestBody(Networking.jsonMediaType))
            .tag(RequestTag::class.java, RequestTag()).build())
            .enqueue(ResponseCallback(object : Networking.TypedCallback<NetDataObj<Map<String, Any>>>() {
                override fun onFailure(call: Call?, e: Exception) { done.countDown() }
                override fun onSuccess(call: Call?, data: NetDataObj<Map<String, Any>>) { answer = data; done.countDown() }
            }, config))
        assertTrue(done.await(10, TimeUnit.SECONDS))
        return answer!!
    }

    private val phone = """{"areaCode":"65","phoneNo":"81234567"}"""

    @Test
    fun codeSentByBackendIsTakenFromTheSms() {
        assertEquals(60, (post("resource/isalestradecapi/base/validCode", phone).content!!["remain"] as Number).toInt())

        // the log line is "SMS to <phone>: <message>"; the phone gets the message
        val message = server.logLines().single { it.startsWith("SMS to +65 81234567: ") }.substringAfter(": ")
        SMSBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(), sms(CommonStatusCodes.SUCCESS, message))
        assertEquals(listOf(message.takeLast(6)), codes)
    }

    @Test
    fun wrongCodeAndEarlyResendAreRefused() {
        post("resource/isalestradecapi/base/validCode", phone)
        val code = server.logLines().single { it.startsWith("SMS to +65 81234567: ") }.takeLast(6)
        val wrong = if (code == "000000") "000001" else "000000"
        val refused = post("resource/isalestradecapi/user/login", """{"areaCode":"65","phoneNo":"81234567","verificationCode":"$wrong"}""")
        assertEquals(0, refused.code)
        assertEquals("The code is incorrect", refused.msg)
        // a second code inside the resend wait is refused; the first still logs in
        assertTrue(post("resource/isalestradecapi/base/validCode", phone).msg!!.startsWith("Please try again in"))
        val account = post("resource/isalestradecapi/user/login", """{"areaCode":"65","phoneNo":"81234567","verificationCode":"$code"}""")
        assertEquals(1, account.code)
        assertEquals(true, account.content!!["isNewRegistered"])
    }

    @Test
    fun smsWithoutSixDigitsOrFailedRetrievalPostsNothing() {
        val receiver = SMSBroadcastReceiver()
        receiver.onReceive(RuntimeEnvironment.getApplication(), sms(CommonStatusCodes.SUCCESS, "your code is 12345"))
        receiver.onReceive(RuntimeEnvironment.getApplication(), sms(CommonStatusCodes.TIMEOUT, "your code is 123456"))
        assertEquals(emptyList<String>(), codes)
    }
}
