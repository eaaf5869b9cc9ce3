/*
 * Turns inbound bytes into TransportVO frames, reading at most one frame per call and rewinding
 * when the buffer does not yet hold a whole frame. Every frame starts with a version byte that
 * must be 3 and a type byte. Types 0 and 1 end there; type 3 carries a length-prefixed uuid and a
 * bus type. Every other type carries four header bytes, a length-prefixed uuid and an int-length
 * content that is decrypted with the configured secret key.
 */
package push.net;

import app.crypto.ContentCipher;
import app.net.NetManager;
import app.text.TextFormat;

import com.talrivex.client.intl.push.vo.TransportVO;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.handler.codec.frame.FrameDecoder;

public final class TransportDecoder extends FrameDecoder {

    @Override
    public final Object decode(ChannelHandlerContext ctx, Channel channel, ChannelBuffer buffer) throws Exception {
        byte[] contentBytes;
        int uuidLength;
        byte[] uuids;
        // The mark lets any short read be undone by resetReaderIndex at the end, so FrameDecoder
        // calls again once more bytes arrive.
        buffer.markReaderIndex();
        TransportVO msg = null;
        if (buffer.readableBytes() >= 1) {
            byte version = buffer.readByte();
            // A wrong version throws instead of waiting; FrameDecoder passes the exception on to
            // the pipeline's exceptionCaught.
            if (version != (byte) 3) {
                throw new Exception(TextFormat.concat("channel version[", version, "] error"));
            }
            msg = new TransportVO();
            msg.setVersion((byte) 3);
            if (buffer.readableBytes() >= 1) {
                msg.setMsgType(buffer.readByte());
                if (msg.getMsgType() == 0 || msg.getMsgType() == 1) {
                    return msg;
                }
                // Type 3 layout is a uuid length byte, the uuid bytes and a bus type byte; for
                // example, 03 03 02 61 62 07 decodes to uuid "ab" and bus type 7.
                if (msg.getMsgType() == 3) {
                    if (buffer.readableBytes() > 1) {
                        uuidLength = buffer.readUnsignedByte();
                        if (buffer.readableBytes() >= uuidLength + 1) {
                            uuids = new byte[uuidLength];
                            buffer.readBytes(uuids);
                            msg.setUuid(new String(uuids, "utf-8"));
                            msg.setBusType(buffer.readByte());
                        } else {
                            msg = null;
                        }
                    } else {
                        msg = null;
                    }
                } else if (buffer.readableBytes() > 1) {
                    // The "> 1" checks require two bytes before reading one, which a complete
                    // frame always has because more fields follow.
                    msg.setSysType(buffer.readByte());
                    if (buffer.readableBytes() > 1) {
                        msg.setBusType(buffer.readByte());
                        if (buffer.readableBytes() > 1) {
                            msg.setLevel(buffer.readByte());
                            if (buffer.readableBytes() > 1) {
                                msg.setIsGZip(buffer.readByte());
                                if (buffer.readableBytes() > 1) {
                                    uuidLength = buffer.readUnsignedByte();
                                    if (buffer.readableBytes() > uuidLength) {
                                        uuids = new byte[uuidLength];
                                        buffer.readBytes(uuids);
                                        msg.setUuid(new String(uuids, "utf-8"));
                                        if (buffer.readableBytes() >= 4) {
                                            // The length is a signed 4-byte big-endian int; a
                                            // negative value throws rather than waiting for more
                                            // data.
                                            int length = buffer.readInt();
                                            if (length < 0) {
                                                throw new Exception(TextFormat.concat("channel content length[", length, "] error"));
                                            }
                                            if (buffer.readableBytes() >= length) {
                                                contentBytes = new byte[length];
                                                buffer.readBytes(contentBytes);
                                                msg.setContent(new String(contentBytes, "utf-8"));
                                                // Decryption needs a NetManager config; without one
                                                // the content is kept as received.
                                                if (!(msg.getContent() == null || NetManager.getInstance().config == null)) {
                                                    String secretKey = NetManager.getInstance().config.getSecretKey();
                                                    msg.setContent(new ContentCipher(secretKey).decrypt(msg.getContent()));
                                                }
                                            } else {
                                                msg = null;
                                            }
                                        } else {
                                            msg = null;
                                        }
                                    } else {
                                        msg = null;
                                    }
                                } else {
                                    msg = null;
                                }
                            } else {
                                msg = null;
                            }
                        } else {
                            msg = null;
                        }
                    } else {
                        msg = null;
                    }
                } else {
                    msg = null;
                }
            } else {
                msg = null;
            }
        }
        if (msg != null) {
            return msg;
        }
        // Incomplete frame: rewind and wait for more data
        buffer.resetReaderIndex();
        return null;
    }

}
