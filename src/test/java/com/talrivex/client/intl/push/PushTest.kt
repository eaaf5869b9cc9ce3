package com.talrivex.client.intl.push

import android.app.Notification
import android.app.NotificationManager
import android.app.job.JobScheduler
import android.content.Intent
import android.os.Looper
import app.push.PushEngineHelper
import app.push.PushLiveDataHub
import app.text.DeviceIdentifier
import com.talrivex.client.intl.MainActivity
import com.talrivex.client.intl.SplashActivity
import com.talrivex.client.intl.about.AboutActivity
import com.talrivex.client.intl.push.core.PushHelper
import com.talrivex.client.router.SchemeFilterActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendRule
import standin.push.FcmChannel
import standin.push.PushServer
import java.time.Duration

/**
 * The push socket, found through the host lookup, brings a message that shows a notification;
 * the FCM channel's token is uploaded and its tray notification opens the message's routeUrl.
 */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    @get:Rule
    val backend = BackendRule()

    private val app get() = RuntimeEnvironment.getApplication()
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @After
    fun stopPush() {
        PushEngineHelper.pushEngine?.stopPushEngine()
        PushEngineHelper.pushEngine = null
        PushHelper.instance = null
    }

    /** the job SocketStartup scheduled runs, as Android runs it; the device connects to the push server */
    private fun connect(): PushServer {
        val connected = (backend.server.state("push")["server"] as PushServer?)?.handshakes(DeviceIdentifier.getDeviceId()) ?: 0
        assertEquals(1, app.getSystemService(JobScheduler::class.java).allPendingJobs.single().id)
        Robolectric.setupService(PushJobSchedulerService::class.java).onStartJob(null)
        backend.waitFor { backend.server.state("push")["server"] != null }
        val server = backend.server.state("push")["server"] as PushServer
        assertTrue(server.awaitHandshakes(DeviceIdentifier.getDeviceId(), connected + 1, 10_000))
        return server
    }

    @Test
    fun aPushedMessageShowsANotification() {
        val server = connect()
        val uuid = server.push(DeviceIdentifier.getDeviceId(), 1,
            """{"type":1,"messageId":"m1","entity":{"title":"Your order is ready","content":"Pick it up at the counter","routeUrl":"/setting/about"}}""")
        backend.waitFor { notifications.isNotEmpty() && server.acked(uuid) }
        assertEquals("Your order is ready", notifications.single().extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Pick it up at the counter", notifications.single().extras.getString(Notification.EXTRA_TEXT))
        assertTrue(server.acked(uuid))

        // its tap opens the message's route through the main page
        val tap = shadowOf(notifications.single().contentIntent).savedIntent
        // the manifest answers the link it carries (its host from the HOST_NAME meta-data)
        assertEquals(SchemeFilterActivity::class.java.name,
            app.packageManager.resolveActivity(Intent(Intent.ACTION_VIEW, tap.data), 0)?.activityInfo?.name)
        Robolectric.buildActivity(SchemeFilterActivity::class.java, tap).setup()
        val main = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component?.className)
        Robolectric.buildActivity(MainActivity::class.java, main).setup()
        val started = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(started.toString(), AboutActivity::class.java.name in started)
    }

    @Test
    fun anOrderStatePushGoesToTheOpenPagesNotToTheTray() {
        val server = connect()
        server.push(DeviceIdentifier.getDeviceId(), 1, """{"type":406,"entity":{"orderId":"o-1","status":3}}""")
        val hub = PushLiveDataHub.getInstance().liveData
        backend.waitFor { hub.value?.entity?.orderId == "o-1" }
        assertEquals(406, hub.value?.type)
        assertTrue(notifications.isEmpty())
    }

    @Test
    fun aClosedConnectionIsOpenedAgain() {
        val server = connect()
        val connected = server.handshakes(DeviceIdentifier.getDeviceId())
        server.disconnect(DeviceIdentifier.getDeviceId())
        assertTrue(server.awaitHandshakes(DeviceIdentifier.getDeviceId(), connected + 1, 10_000))
    }

    @Test
    fun theFcmTokenIsUploadedAndItsNotificationOpensTheRouteUrl() {
        val fcm = FcmChannel.current!!
        val token = fcm.newToken()
        val upload = "uploadRegId ${DeviceIdentifier.getDeviceId()} android_lucky_fcm_$token"
        backend.waitFor { upload in backend.server.logLines() }
        assertTrue(upload in backend.server.logLines())

        fcm.deliverNotification("Your order is ready", "Pick it up at the counter",
            mapOf("data" to """{"entity":{"title":"Your order is ready","content":"Pick it up","routeUrl":"/setting/about"}}"""))
        val click = shadowOf(notifications.single().contentIntent).savedIntent
        val splash = Robolectric.buildActivity(SplashActivity::class.java, click).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        val main = shadowOf(splash).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component?.className)
        Robolectric.buildActivity(MainActivity::class.java, main).setup()
        val started = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(started.toString(), AboutActivity::class.java.name in started)
        // a route with JSON parameters opens the menu tab (index 2) at its store
        Robolectric.buildActivity(MainActivity::class.java, Intent(main).putExtra("payload", """{"entity":{"routeUrl":"/main/menu?{\"deptId\":\"1002\"}"}}""")).setup()
        assertEquals(2 to "1002", shadowOf(app).nextStartedActivity.run { getIntExtra("index", 0) to getStringExtra("deptId") })
    }
}
