/*
 * Serializes a TransportVO into the byte layout TransportDecoder reads, encrypting the content of
 * full frames.
 */
package push.net;

import app.crypto.ContentCipher;
import app.net.NetManager;

import com.talrivex.client.intl.push.vo.TransportVO;

import java.io.IOException;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;

public final class TransportEncoder {

    public static ChannelBuffer encode(TransportVO msg) throws IOException {
        ChannelBuffer cBuffer;
        if (msg.getMsgType() == (byte) 0 || msg.getMsgType() == (byte) 1) {

            cBuffer = ChannelBuffers.dynamicBuffer(2);
            cBuffer.writeByte(3);
            cBuffer.writeByte(msg.getMsgType());
            return cBuffer;
        }

        ContentCipher encryptor;
        byte[] contentBytes;
        // Types other than 0 and 1 need a non-null uuid of at most 255 UTF-8 bytes, since its
        // length is written as a single byte and read back unsigned.
        byte[] uuids = msg.getUuid().getBytes("utf-8");
        if (msg.getMsgType() == (byte) 3) {
            cBuffer = ChannelBuffers.dynamicBuffer((uuids.length + 3) + 1);
            cBuffer.writeByte(3);
            cBuffer.writeByte(msg.getMsgType());
            cBuffer.writeByte(uuids.length);
            cBuffer.writeBytes(uuids);
            cBuffer.writeByte(msg.getBusType());
            return cBuffer;
        }

        // Full frames use the secret-key cipher from NetManager's config, but types 9 and 4 always
        // use the no-argument cipher. Any other type with no config leaves encryptor null and
        // fails on encrypt.
        encryptor = null;
        if (NetManager.getInstance().config != null) {
            String secretKey = NetManager.getInstance().config.getSecretKey();
            encryptor = new ContentCipher(secretKey);
        }
        if (msg.getMsgType() == (byte) 9 || msg.getMsgType() == (byte) 4) {
            encryptor = new ContentCipher();
        }
        contentBytes = encryptor.encrypt(msg.getContent()).getBytes("utf-8");
        // Allows 11 fixed bytes: six header bytes, the uuid length byte and the 4-byte content
        // length. For example, a 36-byte uuid with 40 content bytes gives 87 bytes.
        cBuffer = ChannelBuffers.dynamicBuffer(((uuids.length + 11) + contentBytes.length));
        cBuffer.writeByte(3);
        cBuffer.writeByte(msg.getMsgType());
        cBuffer.writeByte(msg.getSysType());
        cBuffer.writeByte(msg.getBusType());
        cBuffer.writeByte(msg.getLevel());
        cBuffer.writeByte(msg.getIsGZip());
        cBuffer.writeByte(uuids.length);
        cBuffer.writeBytes(uuids);
        cBuffer.writeInt(contentBytes.length);
        cBuffer.writeBytes(contentBytes);
        return cBuffer;
    }

}
