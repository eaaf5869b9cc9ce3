package com.caldefen.android;

/**
 * The connection settings a {@link ByteDecoder} was set up with, fixed once built.
 */
public final class NetworkConfig {
    public final String host;
    public final int port;
    public final int timeout;
    public final String path;
    public final boolean secure;

    public NetworkConfig(ByteDecoder builder, byte unused) {
        this.host = builder.host;
        this.port = builder.port;
        this.timeout = builder.timeout;
        this.path = builder.path;
        this.secure = builder.secure;
    }
}
