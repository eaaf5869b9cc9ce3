package push.net

import app.net.NetManager
import com.talrivex.client.intl.push.vo.NetInfo
import com.talrivex.client.intl.push.vo.TransportVO
import org.jboss.netty.buffer.ChannelBuffers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The push frames: what the encoder writes the decoder reads back, whole frames only. */
@RunWith(RobolectricTestRunner::class)
class TransportCodecTest {

    @Before
    fun key() {
        NetManager.getInstance().config = NetInfo().apply { secretKey = "k3y-of-the-node" }
    }

    @After
    fun noKey() {
        NetManager.getInstance().config = null
    }

    private fun decode(bytes: ByteArray) = TransportDecoder().decode(null, null, ChannelBuffers.wrappedBuffer(bytes)) as TransportVO?

    @Test
    fun aMessageFrameIsReadOnlyOnceWholeAndItsContentDecrypted() {
        val frame = TransportEncoder.encode(TransportVO().apply {
            setMsgType(2); setBusType(5); setLevel(2); uuid = "u-1"; content = """{"title":"hi"}"""
        })
        val bytes = ByteArray(frame.readableBytes()).also { frame.readBytes(it) }
        val partial = ChannelBuffers.wrappedBuffer(bytes.copyOf(bytes.size - 1))
        assertNull(TransportDecoder().decode(null, null, partial))
        assertEquals(0, partial.readerIndex())

        val message = decode(bytes)!!
        assertEquals(listOf<Any>(2.toByte(), 5.toByte(), 2.toByte(), "u-1", """{"title":"hi"}"""),
            listOf<Any>(message.msgType, message.busType, message.level, message.uuid, message.content))
    }

    @Test
    fun ackAndHeartbeatFramesCarryNoContent() {
        val ack = TransportEncoder.encode(TransportVO().apply { setMsgType(3); uuid = "u-2"; setBusType(7) })
        val message = decode(ByteArray(ack.readableBytes()).also { ack.readBytes(it) })!!
        assertEquals(listOf<Any>(3.toByte(), "u-2", 7.toByte()), listOf<Any>(message.msgType, message.uuid, message.busType))
        assertEquals(2, TransportEncoder.encode(TransportVO().apply { setMsgType(0) }).readableBytes())
    }

    @Test
    fun anotherVersionIsRefused() {
        assertThrows(Exception::class.java) { decode(byteArrayOf(2, 0)) }
        assertThrows(Exception::class.java) {
            TransportEncoderHandler().encode(null, null, TransportVO().apply { setVersion(2); setMsgType(0) })
        }
    }
}
