package com.talrivex.client.intl.modules

import android.Manifest
import android.os.Bundle
import android.os.Looper
import android.view.View
import app.bundle.EngineConfig
import app.location.LocationHelper
import app.permission.PermissionDescDialog
import com.facebook.react.ReactRootView
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableMap
import com.talrivex.client.i.R
import host.FragmentHost
import miniapp.AccountRequest
import org.dravitix.EngineActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendRule
import java.io.File

/**
 * A mini-app page asks the engine's _LocationModule for the device's location; a refusal in
 * the permission dialog and, once granted, the location both come back as its didReceiveLocationData
 * event.
 */
@RunWith(RobolectricTestRunner::class)
class GoogleLocationModuleTest {
    @get:Rule
    val backend = BackendRule()

    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun releaseEngines() {
        FragmentHost.getInstance().engines.onEach { it.release() }.clear()
    }

    /** opens the account mini-app in the engine host as the app does (start-up set the engine up) */
    private fun openPage(): Pair<EngineActivity, ReactContext> {
        val runtime = File(EngineConfig.rootDir, "account/runtime").apply { mkdirs() }
        File(runtime, "meta.json").writeText("""{"version":"1.2.0","dependency":["1.0.0"]}""")
        File(runtime, "index.android.bundle").writeText("// the account mini-app")
        AccountRequest.openReactPage("account", "settings", Bundle(), null, app)
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(EngineActivity::class.java, intent).setup().get()
        val pageBoxId = intent.getStringExtra("appPageBoxId")!!
        backend.waitFor { FragmentHost.getInstance().engines.any { it.getViews()[pageBoxId] != null } }
        val page = FragmentHost.getInstance().engines.single { it.getViews()[pageBoxId] != null }.getViews()[pageBoxId]
        return activity to (page as ReactRootView).reactInstanceManager.reactContext!!
    }

    private fun lastEvent(context: ReactContext): Map<String, Any?> {
        val (name, data) = context.catalystInstance.jsCalls.last().arguments
        assertEquals("didReceiveLocationData", name)
        return (data as WritableMap).toHashMap()
    }

    @Test
    fun pageGetsARefusalThenTheLocationOnceGranted() {
        val (activity, context) = openPage()
        val module = context.catalystInstance.getNativeModule("_LocationModule") as GoogleLocationModule

        module.getLocation(null)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.fragments.first().childFragmentManager
            .findFragmentByTag(Manifest.permission.ACCESS_FINE_LOCATION) as PermissionDescDialog
        dialog.requireView().findViewById<View>(R.id.btn_permission_refuse).performClick()
        assertEquals(1001, lastEvent(context)["errCode"])

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        LocationHelper.lastLocation.latitude = 1.3041
        LocationHelper.lastLocation.longitude = 103.8319
        module.getLocation(null)
        shadowOf(Looper.getMainLooper()).idle()
        val event = lastEvent(context)
        assertEquals(0, event["errCode"])
        assertEquals(mapOf("latitude" to 1.3041, "longitude" to 103.8319, "accuracy" to 1.0),
            (event["location"] as WritableMap).toHashMap())
    }
}
