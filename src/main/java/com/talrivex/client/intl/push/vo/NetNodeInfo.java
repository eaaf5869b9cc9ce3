package com.talrivex.client.intl.push.vo;

import java.io.Serializable;

/**
 * One push node: the host and port a push connection goes to.
 */
public class NetNodeInfo implements Serializable {

    private final String ip;
    private final int port;

    public NetNodeInfo(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }
}
