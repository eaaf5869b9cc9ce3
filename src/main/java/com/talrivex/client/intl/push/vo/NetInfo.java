/*
 * Holds a node configuration: a secret key, cursor lists of message, main-port and backup-port
 * nodes, two frequency values, and three integers defaulting to 10, 60 and 600.
 */
package com.talrivex.client.intl.push.vo;

import com.talrivex.client.intl.push.utils.CycleList;

import java.io.Serializable;

/**
 * 网络节点配置信息
 *
 */
public class NetInfo implements Serializable {

    /**
     * These defaults hold until the matching setter replaces them.
     */
    private int h1 = 10;
    private int h2 = 60;
    private int h3 = 600;
    //密钥
    private String secretKey;
    //消息节点地址队列
    private CycleList<NetNodeInfo> messageList = new CycleList<>();
    //主端口节点队列
    private CycleList<NetNodeInfo> portList = new CycleList<>();
    //备用端口节点队列
    private CycleList<NetNodeInfo> secondaryPortList = new CycleList<>();
    //消息频率
    private long messageFrequency;
    //位置频率
    private long positionFrequency;

    public int getH1() {
        return h1;
    }

    public int getH2() {
        return h2;
    }

    public int getH3() {
        return h3;
    }

    /**
     * Returns 0 until set, as does getPositionFrequency.
     */
    public long getMessageFrequency() {
        return messageFrequency;
    }

    /**
     * The lists have no setters; callers fill the instance returned here, so all callers share one
     * CycleList and its cursor.
     */
    public CycleList<NetNodeInfo> getMessageList() {
        return messageList;
    }

    public CycleList<NetNodeInfo> getPortList() {
        return portList;
    }

    public long getPositionFrequency() {
        return positionFrequency;
    }

    public CycleList<NetNodeInfo> getSecondaryPortList() {
        return secondaryPortList;
    }

    /**
     * Null until setSecretKey is called.
     */
    public String getSecretKey() {
        return secretKey;
    }

    public void setH1(int h1) {
        this.h1 = h1;
    }

    public void setH2(int h2) {
        this.h2 = h2;
    }

    public void setH3(int h3) {
        this.h3 = h3;
    }

    public void setMessageFrequency(long messageFrequency) {
        this.messageFrequency = messageFrequency;
    }

    public void setPositionFrequency(long positionFrequency) {
        this.positionFrequency = positionFrequency;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }
}
