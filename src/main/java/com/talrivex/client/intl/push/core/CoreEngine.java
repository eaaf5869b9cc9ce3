/*
 * Owns one push connection. The constructor stores the node list and user credentials, connect
 * closes any previous connection and opens a NettyEngine to the node the list hands out next, and
 * close stops the heartbeat and the channel. sendHeartBeat sends a heartbeat-level message only
 * while a connection is up. connect, close and stopHeartBeat are synchronized on the instance, so
 * a reconnect cannot interleave with a close.
 */
package com.talrivex.client.intl.push.core;

import android.content.Context;

import com.talrivex.client.intl.push.utils.CycleList;
import com.talrivex.client.intl.push.vo.NetNodeInfo;
import com.talrivex.client.intl.push.vo.TransportVO;

import java.util.concurrent.ScheduledExecutorService;

import connection.MessageHandler;

import push.net.NettyEngine;
import push.net.PushEngine;

import app.net.Logger;
import app.log.PushDataStore;

/**
 * 推送引擎
 */
public final class CoreEngine implements PushEngine {

    //connector
    public NettyEngine nettyEngine;

    //list
    public CycleList<NetNodeInfo> nodeList;

    //context
    public Context context;
    public String userId;
    public String channel;
    public String token;

    //heart beat
    public ScheduledExecutorService heartBeatExecutor;
    public int heartBeatInterval = 60 * 1000;  //1分钟
    /**
     * Computed as 60000 * 2.5 = 150000 ms, two and a half heartbeat intervals. It is evaluated
     * once at field initialization, so changing heartBeatInterval later does not update it.
     */
    public int heartBeatTimeout = (int)(heartBeatInterval * 2.5);  //2.5分钟
    public long lastHeartBeatTime = 0;

    /**
     * Static, so each new engine replaces the one store shared by all instances.
     */
    public static PushDataStore dataStore;

    //push消息监听
    public MessageHandler messageHandler;

    /**
     * 心跳级别
     */
    public enum HEART_LEVEL{
        LOW(3)
        ,NORMAL(2)
        ,HIGHT(1);

        private HEART_LEVEL(int value){
            this.value = value;
        }

        private int value;

        public int getValue(){
            return this.value;
        }
    }

    /**
     * 创建引擎
     */
    public CoreEngine(Context ctx, CycleList<NetNodeInfo> portList, String userId,
                   String channel, String token){
        //初始化
        this.context = ctx;
        this.nodeList = portList;
        this.userId = userId;
        this.channel = channel;
        this.token = token;

        dataStore = new PushDataStore(ctx);
    }

    /**
     * 发送心跳间隔指令
     * @see CoreEngine.HEART_LEVEL
     */
    public final void sendHeartBeat(HEART_LEVEL level){
        // Without a live connection the level is logged and dropped, not queued.
        if(nettyEngine == null || !nettyEngine.isConnected()){
            Logger.info("CoreEngine#sendHeartBeatLevel. nettyEngine is null or closed.");
            return;
        }

        TransportVO vo = new TransportVO();
        vo.setMsgType((byte) 8);
        // The level's numeric value travels as text; for example, NORMAL is sent as the string
        // "2".
        vo.setContent(String.valueOf(level.getValue()));

        nettyEngine.send(vo);
    }

    @Override
    public final synchronized void connect() {
        // Closing first makes connect a reconnect: the previous engine and its heartbeat are
        // released before a new NettyEngine replaces the field.
        close();

        //向netty服务器发出连接请求
        if(nodeList == null || nodeList.isEmpty()){
            return;
        }

        NetNodeInfo info = nodeList.getNextNode();
        String ip = info.getIp();
        int p = info.getPort();

        nettyEngine = new NettyEngine(ip, p);
        nettyEngine.engine = this;

        nettyEngine.connect();
    }

    @Override
    public final synchronized void close(){
        //停止心跳
        stopHeartBeat();

        //关闭tcp连接
        if(nettyEngine != null){
            Logger.info("CoreEngine# close");

            NettyEngine engine = nettyEngine;
            // The field is cleared before the channel is closed, so checks on nettyEngine already
            // see no engine even if closing the channel throws.
            nettyEngine = null;

            if (engine.channel != null && (engine.channel.isConnected() || engine.channel.isOpen())) {
                engine.channel.close();
                engine.channel = null;
            }
        }
    }

    @Override
    public final synchronized void stopHeartBeat(){
        try {
            //停掉心跳线程
            if (heartBeatExecutor != null && !heartBeatExecutor.isShutdown()) {
                heartBeatExecutor.shutdownNow();
                heartBeatExecutor = null;
                // An executor cannot be reused after shutdownNow, so the field is nulled and the
                // heartbeat timestamp is reset to 0.
                lastHeartBeatTime = 0;

                Logger.info("CoreEngine# stopHeartBeat");
            }
        } catch (Exception e) {
            Logger.info("CoreEngine# stopHeartBeat." + "error:" + e.getMessage());
        }
    }
}
