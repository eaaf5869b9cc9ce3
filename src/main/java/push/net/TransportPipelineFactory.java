/*
 * Builds the pipeline for each new connection of a NettyEngine.
 */
package push.net;

import java.util.Objects;

import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.ChannelPipelineFactory;
import org.jboss.netty.channel.Channels;

public final class TransportPipelineFactory implements ChannelPipelineFactory {

    public final NettyEngine nettyEngine;

    public TransportPipelineFactory(NettyEngine engine) {
        this.nettyEngine = engine;
    }

    @Override
    public final ChannelPipeline getPipeline() {
        NettyEngine nettyEngine = this.nettyEngine;
        Objects.requireNonNull(nettyEngine);
        // Fresh handler instances are made per pipeline, because FrameDecoder keeps per-connection
        // state. Inbound bytes pass the decoder and then EngineChannelHandler; writes start at the
        // tail, so TransportEncoderHandler encodes them before EngineChannelHandler sees them. The
        // engine's engine field is read at this call.
        return Channels.pipeline(new TransportDecoder(), nettyEngine.new EngineChannelHandler(nettyEngine.engine), new TransportEncoderHandler());
    }

}
