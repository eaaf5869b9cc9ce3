/*
 * Pipeline encoder that accepts only version-3 TransportVO objects and leaves the byte layout to
 * TransportEncoder.
 */
package push.net;

import com.talrivex.client.intl.push.vo.TransportVO;

import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.handler.codec.oneone.OneToOneEncoder;

public final class TransportEncoderHandler extends OneToOneEncoder {

    @Override
    public final Object encode(ChannelHandlerContext ctx, Channel channel, Object msg) throws Exception {
        // Any failure, including a non-TransportVO message or a wrong version, is rethrown wrapped
        // with the message's class name.
        try {
            TransportVO message = (TransportVO) msg;
            if (message.getVersion() != (byte) 3) {
                throw new Exception("channel version[" + message.getVersion() + "] error");
            }
            return TransportEncoder.encode(message);
        } catch (Exception e) {
            throw new Exception("MessageEncoderHandler error " + msg.getClass(), e);
        }
    }

}
