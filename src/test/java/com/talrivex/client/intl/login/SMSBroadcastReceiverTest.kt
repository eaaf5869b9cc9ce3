package com.talrivex.client.intl.login

import android.app.Application
import android.content.Intent
import app.client.DeviceInfoProvider
import app.client.JsonCodec
import app.client.NetworkMonitor
import app.client.RequestDelegate
import app.net.RequestConfig
import app.net.RequestSigner
import app.net.RequestTag
import app.net.ResponseCallback
import app.observers.VerificationCode
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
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

/** J11: the log-in code the backend sends by SMS reaches the code page through the SMS retriever. */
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
        val crypto = SafeBoxCrypto(BackendServer.DEFAULT_KEY).cryptoHelper
        Networking.init(Networking.Config(Networking.Builder()
            .setBaseUrl(BuildEnvironment.urls.serverUrl())
            .setCipher(object : RequestSigner {
                override fun sign(q: String) = crypto.sign("cid=210101;q=$q")
                override fun encrypt(plainText: String) = crypto.encrypt(plainText)
                override fun decrypt(cipherText: String) = crypto.decrypt(cipherText)
            })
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

    @Test
    fun codeSentByBackendIsTakenFromTheSms() {
        // ask for a code on the app's networking client
        val config = RequestConfig(BuildEnvironment.urls.serverUrl() + "resource/isalestradecapi/base/validCode", Networking.instance!!.config)
        val done = CountDownLatch(1)
        var answer: Map<String, Any>? = null
        config.options!!.client!!.newCall(Request.Builder().url(config.url)
            .post("""{"areaCode":"65","phoneNo":"81234567"}""".toRequestBody(Networking.jsonMediaType))
            .tag(RequestTag::class.java, RequestTag()).build())
            .enqueue(ResponseCallback(object : Networking.TypedCallback<Map<String, Any>>() {
                override fun onFailure(call: Call?, e: Exception) { done.countDown() }
                override fun onSuccess(call: Call?, data: Map<String, Any>) { answer = data; done.countDown() }
            }, config))
        assertTrue(done.await(10, TimeUnit.SECONDS))
        assertEquals(60, (answer!!["remain"] as Number).toInt())

        // the log line is "SMS to <phone>: <message>"; the phone gets the message
        val message = server.logLines().single { it.startsWith("SMS to +65 81234567: ") }.substringAfter(": ")
        SMSBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(), sms(CommonStatusCodes.SUCCESS, message))
        assertEquals(listOf(message.takeLast(6)), codes)
    }

    @Test
    fun smsWithoutSixDigitsOrFailedRetrievalPostsNothing() {
        val receiver = SMSBroadcastReceiver()
        receiver.onReceive(RuntimeEnvironment.getApplication(), sms(CommonStatusCodes.SUCCESS, "your code is 12345"))
        receiver.onReceive(RuntimeEnvironment.getApplication(), sms(CommonStatusCodes.TIMEOUT, "your code is 123456"))
        assertEquals(emptyList<String>(), codes)
    }
}
