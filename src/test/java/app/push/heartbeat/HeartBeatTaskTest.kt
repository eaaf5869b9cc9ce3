package app.push.heartbeat

import com.talrivex.client.intl.push.core.CoreEngine
import com.talrivex.client.intl.push.utils.CycleList
import connection.MessageHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import push.net.NettyEngine
import java.util.concurrent.TimeoutException

/** A connection that has heard nothing for 2.5 heartbeat intervals counts as lost and is reported. */
@RunWith(RobolectricTestRunner::class)
class HeartBeatTaskTest {

    private fun engineHeardFrom(millisAgo: Long, errors: MutableList<Throwable>) =
        CoreEngine(RuntimeEnvironment.getApplication(), CycleList(), "device", "app", "1.0").apply {
            nettyEngine = NettyEngine("127.0.0.1", 1)
            lastHeartBeatTime = System.currentTimeMillis() - millisAgo
            messageHandler = MessageHandler { errors.add(it) }
        }

    @Test
    fun silenceLongerThanTheTimeoutIsALostConnection() {
        val errors = mutableListOf<Throwable>()
        HeartBeatTask(engineHeardFrom(60_000L, errors)).run()
        assertEquals(0, errors.size)
        HeartBeatTask(engineHeardFrom(150_001L, errors)).run()
        assertTrue(errors.single() is TimeoutException)
    }
}
