package com.talrivex.client.intl.mediator

import android.Manifest
import android.content.Intent
import android.provider.Settings
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.talrivex.client.i.R
import com.talrivex.client.intl.menu.MenuViewModel
import com.talrivex.client.intl.webpage.WebPageActivity
import com.talrivex.client.intl.webpage.fragment.WebPageFragment
import app.text.DeviceIdentifier
import checkout.state.CheckoutStore
import config.postConfigValueTask
import app.risk.captcha.DeviceIdHolder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendRule
import web.bridge.JsBridge

/**
 * A web page asks the app, through its bridge's router.exec, for the app's config, log-in
 * state, store, device-risk ids and an auth code, and for the permission states and settings pages.
 */
@RunWith(RobolectricTestRunner::class)
class WebBridgeServicesTest {
    @get:Rule
    val backend = BackendRule()

    private val app get() = RuntimeEnvironment.getApplication()
    private var calls = 0

    private val page by lazy {
        ARouter.getInstance().build("/web/page").withString("url", backend.server.baseUrl() + "app/userAgreement")
            .withString("title", "User Agreement").navigation()
        val activity = Robolectric.buildActivity(WebPageActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        (activity.supportFragmentManager.findFragmentById(R.id.fragment_webview) as WebPageFragment).binding.lkwebview
    }

    /** posts router.exec as the page's script does and returns the answer's [callbackId, data, error] */
    private fun exec(path: String, data: String = "{}"): JSONArray {
        val id = "cb" + ++calls
        (shadowOf(page).getJavascriptInterface("luckinwebkitready") as JsBridge)
            .postMessage("""{"message":"router.exec","callbackId":"$id","data":{"path":"$path","data":$data}}""")
        backend.waitFor { shadowOf(page).lastEvaluatedJavascript?.contains("\"$id\"") == true }
        val js = shadowOf(page).lastEvaluatedJavascript
        return JSON.parseArray("[" + js.substring(js.indexOf("__sendCallback(") + 15, js.lastIndexOf("); }")) + "]")
    }

    @Test
    fun pageGetsTheAppsConfigLoginStoreRiskIdsAndAnAuthCode() {
        val key = "isalesmarketcapi.app.customerService.phone"
        runBlocking { postConfigValueTask(mapOf("keys" to listOf(key))) }
        assertEquals("+65 6100 0000", exec("mediator/configInfo", """{"configKey":"$key"}""").getJSONObject(1).getString(key))

        assertEquals(false, exec("mediator/loginInfo").getJSONObject(1).getBoolean("isLogin"))
        backend.server.state("members")["100001"] = mutableMapOf<String, Any>("userNo" to "100001")
        backend.uid = "100001"
        assertEquals(true, exec("mediator/loginInfo").getJSONObject(1).getBoolean("isLogin"))

        CheckoutStore.instance.shop = null
        val menu = MenuViewModel()
        menu.homeShop(deptId = 1001L)
        backend.waitFor { CheckoutStore.instance.shop != null }
        assertEquals(1001L, exec("mediator/shopInfo").getJSONObject(1).getLong("deptId"))

        // no device id yet: the first call starts the device-id query, a later one answers with its id
        DeviceIdHolder.token = null
        exec("mediator/riskInfo")
        backend.waitFor { DeviceIdHolder.token != null }
        val risk = exec("mediator/riskInfo").getJSONObject(1)
        assertEquals(DeviceIdentifier.getDeviceId(), risk.getString("deviceId"))
        assertEquals(DeviceIdHolder.token, risk.getString("did"))
        assertEquals(com.ishumei.smantifraud.SmAntiFraud.getDeviceId(), risk.getString("shuMeiDid"))

        val code = exec("mediator/authCode").getJSONObject(1).getString("authCode")
        val grant = backend.server.state("authCodes")[code] as Map<*, *>
        assertEquals("100001", grant["userNo"])
    }

    @Test
    fun failuresComeBackAsTheirErrors() {
        // an unknown config key, an auth code while logged out (the server's own code and message)
        val unknown = exec("mediator/configInfo", """{"configKey":"no.such.key"}""")
        assertEquals("4444", unknown.getJSONObject(2).getString("code"))
        val loggedOut = exec("mediator/authCode")
        assertNull(loggedOut[1])
        assertEquals("5", loggedOut.getJSONObject(2).getString("code"))
        assertEquals("Please log in", loggedOut.getJSONObject(2).getString("message"))
        assertEquals("4443", exec("mediator/webDialogData").getJSONObject(2).getString("code"))
    }

    @Test
    fun pageReadsPermissionStatesAndOpensTheSettingsPages() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION)
        val states = exec("mediator/permissionStatus").getJSONObject(1)
        assertEquals(listOf(1, 1, 0, 0), listOf("location", "camera", "photo", "microphone").map { states.getIntValue(it) })

        shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).setNotificationsEnabled(false)
        assertEquals(false, exec("mediator/notificationStatus").getJSONObject(1).getBoolean("granted"))

        exec("mediator/notificationSettings")
        val notifications = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, notifications.action)
        assertEquals(app.packageName, notifications.getStringExtra(Settings.EXTRA_APP_PACKAGE))

        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, android.net.Uri.parse("package:" + app.packageName)),
            android.content.pm.ResolveInfo().apply {
                activityInfo = android.content.pm.ActivityInfo().apply { packageName = "com.android.settings"; name = "AppDetails" }
            })
        exec("mediator/cameraSettings")
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).nextStartedActivity.action)
    }
}
