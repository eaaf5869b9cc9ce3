/*
 * Runs one Netty 3 TCP client connection for the push core and handles its events. connect()
 * builds a ClientBootstrap whose pipeline, from TransportPipelineFactory, decodes frames, hands
 * them to the inner EngineChannelHandler and encodes outgoing TransportVO objects. send() writes
 * through the channel that channelConnected stores. On connect the handler sends a handshake and
 * starts heartbeats on the CoreEngine; on receipt it acknowledges and de-duplicates pushed
 * messages, turns them into system notifications or passes them to PushInfoHandle, and retunes the
 * heartbeat. On disconnect or error it reports to the core's messageHandler. The engine field must
 * be a CoreEngine and must be set before connect().
 */
package push.net;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.util.Log;

import app.push.heartbeat.HeartBeatTask;
import com.alibaba.fastjson.JSON;
import app.net.Logger;
import app.log.PushDataStore;
import app.net.NetManager;
import app.notify.NotificationBuilder;
import app.notify.NotificationPayload;
import app.push.PushEngineHelper;
import app.push.PushEngineHelper.PushEngineListener;
import util.HashUtils;

import com.alibaba.fastjson.JSONObject;
import com.talrivex.client.intl.push.PushInfoHandle;
import com.talrivex.client.intl.push.core.CoreEngine;
import com.talrivex.client.intl.push.service.PushInitializer;
import com.talrivex.client.intl.push.service.PushServiceBean;
import pushhandler.InitializerPushListener;
import com.talrivex.client.intl.push.vo.TransportVO;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.jboss.netty.bootstrap.ClientBootstrap;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelHandler;
import org.jboss.netty.channel.socket.nio.NioClientSocketChannelFactory;

public final class NettyEngine {

    /**
     * Static, so every NettyEngine shares the same two cached thread pools of the NIO client
     * factory.
     */
    public static final NioClientSocketChannelFactory channelFactory = new NioClientSocketChannelFactory(Executors.newCachedThreadPool(), Executors.newCachedThreadPool());
    /**
     * Set only by channelConnected, not by connect(), so it stays null until the TCP connection
     * completes; connect() closes and clears it when it is no longer connected.
     */
    public Channel channel;
    /**
     * Recreated on every connect() that gets past the early returns.
     */
    public ClientBootstrap bootstrap;
    public String host;
    public Integer port;
    /**
     * Read by TransportPipelineFactory when the pipeline is built during connect(), so it must be
     * assigned before that call; the handler casts it to CoreEngine.
     */
    public PushEngine engine;

    /**
     * With no connected channel the message is dropped with a level-6 log, so anything sent before
     * channelConnected fires or after a disconnect is lost rather than queued. Otherwise the write
     * goes down the pipeline, where TransportEncoderHandler turns it into bytes.
     */
    public final void send(TransportVO msg) {
        StringBuilder ob = new StringBuilder();
        if (this.channel == null || !this.channel.isConnected()) {
            ob.append("NettyEngine#send msg error.channel is null or isDisConnected.");
            Logger.log(6, ob.toString());
            return;
        }
        ob.append("NettyEngine#send TransportVO:");
        ob.append(msg.toString());
        Logger.log(3, ob.toString());
        this.channel.write(msg);
    }

    /**
     * The port is boxed so connect() can also reject a null written directly to the public field.
     */
    public NettyEngine(String host, int port) {
        this.host = host;
        this.port = Integer.valueOf(port);
    }

    /**
     * Synchronized so that two callers cannot both build a bootstrap. It returns early if host is
     * empty or port is null or negative, and also returns while the current channel is still
     * connected; a stale, unconnected channel is closed first. The connect is asynchronous: this
     * method returns before the connection exists, and channel is filled in later by
     * channelConnected.
     */
    public final synchronized void connect() {
        if (TextUtils.isEmpty(this.host) || this.port == null || this.port.intValue() < 0) {
            Logger.warn("NettyEngine# remoteHost or port is null");
            return;
        } else if (this.channel != null) {
            if (this.channel.isConnected()) {
                StringBuilder ob = new StringBuilder();
                ob.append("NettyEngine#connect:");
                ob.append(this.host);
                ob.append(":");
                ob.append(this.port);
                ob.append("\u8fde\u63a5\u6b63\u5e38");
                Logger.info(ob.toString());
                return;
            }
            StringBuilder ob2 = new StringBuilder();
            ob2.append("NettyEngine#connect:");
            ob2.append(this.host);
            ob2.append(":");
            ob2.append(this.port);
            ob2.append("\u5148\u5173\u95ed\u4e4b\u524d\u7684\u8fde\u63a5.");
            Logger.info(ob2.toString());
            this.channel.close();
            this.channel = null;
        }

        this.bootstrap = new ClientBootstrap(channelFactory);
        // tcpNoDelay sends small frames such as heartbeats at once instead of batching them; TCP
        // keep-alive is switched off.
        this.bootstrap.setOption("tcpNoDelay", Boolean.TRUE);
        this.bootstrap.setOption("keepAlive", Boolean.FALSE);
        this.bootstrap.setPipelineFactory(new TransportPipelineFactory(this));
        // The returned future is not kept, so a successful connection is seen only through
        // channelConnected.
        this.bootstrap.connect(new InetSocketAddress(this.host, this.port));
        StringBuilder ob = new StringBuilder();
        ob.append("NettyEngine#connect:");
        ob.append(this.host);
        ob.append(":");
        ob.append(this.port);
        ob.append("  \u5f00\u59cb\u8fde\u63a5.");
        Logger.info(ob.toString());
    }

    /**
     * True only after channelConnected has stored a channel and while that channel is still
     * connected.
     */
    public final boolean isConnected() {
        return this.channel != null && this.channel.isConnected();
    }

    /**
     * Non-static inner class, so it can write the enclosing engine's channel and read its host and
     * port. Every callback casts pushEngine to CoreEngine, so any other PushEngine implementation
     * would throw ClassCastException.
     */
    public final class EngineChannelHandler extends SimpleChannelHandler {

        public final PushEngine pushEngine;

        public EngineChannelHandler(PushEngine engine) {
            this.pushEngine = engine;
        }

        @Override
        public final void writeRequested(ChannelHandlerContext ctx, MessageEvent e) throws Exception {
            // Passes the write on unchanged. The encoder sits after this handler and downstream
            // events travel from tail to head, so e.getMessage() here is already the encoded
            // ChannelBuffer.
            super.writeRequested(ctx, e);
            PushEngine push = this.pushEngine;
            if (push != null) {
                Objects.requireNonNull(push);
            }
        }

        @Override
        public final void channelConnected(ChannelHandlerContext ctx, ChannelStateEvent e) {
            // Stored first so that isConnected() and send() succeed for the handshake below.
            NettyEngine.this.channel = ctx.getChannel();
            StringBuilder ob2 = new StringBuilder();
            ob2.append("NettyEngine#connect:");
            ob2.append(NettyEngine.this.host);
            ob2.append(":");
            ob2.append(NettyEngine.this.port);
            ob2.append("  \u8fde\u63a5\u6210\u529f.");
            ob2.append("LocalAddress =");
            ob2.append(NettyEngine.this.channel.getLocalAddress());
            Logger.log(3, ob2.toString());
            if (this.pushEngine != null) {
                CoreEngine core = (CoreEngine) this.pushEngine;
                // The handshake is sent only when the core's own nettyEngine reports connected;
                // the heartbeat below starts in either case whenever pushEngine is set.
                if (core.nettyEngine != null && core.nettyEngine.isConnected()) {
                    TransportVO message = new TransportVO();
                    // TransportEncoder encrypts type 9 frames with the no-argument ContentCipher
                    // rather than the secret-key one.
                    message.setMsgType((byte) 9);
                    String netType = "default";
                    String netLog;
                    // Without a context no network lookup is done, netType stays "default" and the
                    // handshake is still sent.
                    if (core.context == null) {
                        netLog = "\u7f51\u7edc\u7c7b\u578b\uff1acontext is null";
                    } else {
                        try {
                            ConnectivityManager cm = (ConnectivityManager) core.context.getSystemService("connectivity");
                            NetworkInfo ni = cm.getActiveNetworkInfo();
                            if (ni != null) {
                                // 1 and 0 are ConnectivityManager's Wi-Fi and mobile types. Mobile
                                // subtypes are mapped to generation labels; an unlisted subtype or
                                // any other network type keeps "default".
                                if (ni.getType() == 1) {
                                    netType = "wifi";
                                } else if (ni.getType() == 0) {
                                    switch (ni.getSubtype()) {
                                        case 1:
                                        case 4:
                                            netType = "GPRS";
                                            break;
                                        case 2:
                                            netType = "EDGE";
                                            break;
                                        case 3:
                                        case 5:
                                        case 6:
                                        case 8:
                                        case 12:
                                            netType = "3G";
                                            break;
                                        case 13:
                                            netType = "4G";
                                            break;
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            // A failed lookup is only logged, and the handshake uses whatever
                            // netType had been set before the failure.
                            Logger.log(6, ex.getMessage());
                        }
                        netLog = HashUtils.concat("\u7f51\u7edc\u7c7b\u578b\uff1a", netType);
                    }
                    Logger.log(3, netLog);
                    // Takes the characters at index 1 and 2 of the secret key. substring throws if
                    // the key is shorter than three characters, which aborts both the handshake
                    // and the heartbeat start below.
                    String keyStr = NetManager.getInstance().config.getSecretKey().substring(1, 3);
                    StringBuilder ob3 = new StringBuilder();
                    // The content is "connect" followed by userId, token, channel, netType and the
                    // key characters, joined by "#". For example, user "u1", token "t" and channel
                    // "c" on Wi-Fi give "connectu1#t#c#wifi#" plus the two key characters; null
                    // fields appear as the text null.
                    ob3.append("connect");
                    ob3.append(core.userId);
                    ob3.append("#");
                    ob3.append(core.token);
                    ob3.append("#");
                    ob3.append(core.channel);
                    ob3.append("#");
                    ob3.append(netType);
                    ob3.append("#");
                    ob3.append(keyStr);
                    message.setContent(ob3.toString());
                    core.nettyEngine.send(message);
                }
                // Runs after every connection event on a set pushEngine, whether or not the
                // handshake was sent.
                core.sendHeartBeat(CoreEngine.HEART_LEVEL.NORMAL);
            }
        }

        @Override
        public final void channelDisconnected(ChannelHandlerContext ctx, ChannelStateEvent e) {
            if (this.pushEngine != null) {
                CoreEngine core = (CoreEngine) this.pushEngine;
                // Stops heartbeats, reports the closed connection, then clears core.nettyEngine.
                // Because the report needs core.nettyEngine to be non-null, a second disconnect
                // does not report again until a new nettyEngine is assigned.
                core.stopHeartBeat();
                Logger.log(3, "CoreEngine# onDisconnected");
                if (!(core.nettyEngine == null || core.messageHandler == null)) {
                    core.messageHandler.onNetException(new Throwable("server connection is close."));
                }
                core.nettyEngine = null;
            }
            StringBuilder ob = new StringBuilder();
            ob.append("NettyEngine#connect:");
            ob.append(NettyEngine.this.host);
            ob.append(":");
            ob.append(NettyEngine.this.port);
            ob.append("  \u8fde\u63a5\u5173\u95ed.");
            Logger.log(3, ob.toString());
        }

        @Override
        public final void messageReceived(ChannelHandlerContext ctx, MessageEvent e) {
            StringBuilder ob;
            if (this.pushEngine != null) {
                TransportVO message = (TransportVO) e.getMessage();
                CoreEngine core = (CoreEngine) this.pushEngine;
                Objects.requireNonNull(core);
                // Any received frame, whatever its type, refreshes lastHeartBeatTime before the
                // type checks.
                core.lastHeartBeatTime = System.currentTimeMillis();
                if (core.messageHandler != null && message != null) {
                    // Type 2 is a pushed message; type 13 changes the heartbeat rate. Other types
                    // only update lastHeartBeatTime and are logged.
                    if (message.getMsgType() == (byte) 2) {
                        // Acknowledges with a type-3 frame carrying the same uuid and busType,
                        // except for level-3 messages, which get no ack. The ack goes out before
                        // the duplicate check, so a redelivered uuid is acknowledged again but not
                        // shown twice. A null core.nettyEngine or a send failure is caught and
                        // logged, and handling continues.
                        if (message.getLevel() != (byte) 3) {
                            try {
                                TransportVO acMsg = new TransportVO();
                                acMsg.setMsgType((byte) 3);
                                acMsg.setUuid(message.getUuid());
                                acMsg.setBusType(message.getBusType());
                                core.nettyEngine.send(acMsg);
                            } catch (Exception ex) {
                                StringBuilder ob2 = new StringBuilder();
                                ob2.append("CoreEngine#onMessageReceived.error");
                                ob2.append("   ");
                                ob2.append(Log.getStackTraceString(ex));
                                Logger.log(6, ob2.toString());
                            }
                        }
                        // Skip messages whose uuid was already seen recently
                        PushDataStore dataStore = CoreEngine.dataStore;
                        String uuid = message.getUuid();
                        boolean contain;
                        // Holds at most 10 uuids: when the queue is full its head is removed
                        // before the lookup. Once 10 are stored, a uuid is therefore checked only
                        // against the 9 most recent, and a duplicate arriving then leaves 9
                        // stored. The store is persisted only when a new uuid is added, and all of
                        // this runs under dataStore.lock.
                        synchronized (dataStore.lock) {
                            if (dataStore.recentUuids.size() >= 10) {
                                dataStore.recentUuids.poll();
                            }
                            contain = dataStore.recentUuids.contains(uuid);
                            if (!contain) {
                                dataStore.recentUuids.add(uuid);
                                dataStore.persist();
                            }
                        }

                        if (!contain) {
                            // The content is parsed as JSON, the uuid is added to it, and the
                            // result is put into the "msg" extra of an intent for this package;
                            // the rest of this branch reads that extra back.
                            String packageName = core.context.getPackageName();
                            Intent broadCast = new Intent(HashUtils.concat(packageName, ".push"));
                            JSONObject msgObject = JSON.parseObject(message.getContent());
                            msgObject.put("uuid", message.getUuid());
                            broadCast.setPackage(packageName);
                            broadCast.putExtra("msg", msgObject.toJSONString());
                            broadCast.putExtra("msgType", message.getBusType());
                            // Without a PushEngineHelper listener nothing further happens beyond
                            // the dedup record. The listener must be an InitializerPushListener,
                            // otherwise the cast throws.
                            PushEngineListener listener = PushEngineHelper.pushEngineListener;
                            if (listener != null) {
                                PushInitializer pushClient = ((InitializerPushListener) listener).initializer;
                                Objects.requireNonNull(pushClient);
                                if (broadCast.getExtras() != null) {
                                    String msgExtra = broadCast.getStringExtra("msg");
                                    Logger.log(3, msgExtra);
                                    if (msgExtra != null) {
                                        PushServiceBean pushServiceBean;
                                        try {
                                            // Content that does not bind to PushServiceBean falls
                                            // back to a fresh bean and still goes through the
                                            // checks below.
                                            pushServiceBean = JSON.parseObject(msgExtra, PushServiceBean.class);
                                        } catch (Exception parseError) {
                                            pushServiceBean = new PushServiceBean();
                                            Logger.log(3, "json \u6570\u636e\u5e8f\u5217\u5316\u9519\u8bef\u3002message = " + msgExtra);
                                        }
                                        // Bean types 406, 427 and 407 go to PushInfoHandle as raw
                                        // JSON. Every other type becomes a system notification,
                                        // but only when it has an entity.
                                        if (!(pushServiceBean.type == 406 || pushServiceBean.type == 427 || pushServiceBean.type == 407)) {
                                            if (pushServiceBean.entity != null) {
                                                NotificationPayload payload = new NotificationPayload();
                                                PushServiceBean.Entity entity = pushServiceBean.entity;
                                                payload.title = entity.title;
                                                payload.content = entity.content;
                                                payload.timeMillis = System.currentTimeMillis();
                                                int iconResId = 0;
                                                try {
                                                    // Uses the installed app's icon, falling back to the
                                                    // context's own ApplicationInfo icon if the package
                                                    // lookup fails.
                                                    PackageManager packageManager = pushClient.appContext.getPackageManager();
                                                    iconResId = packageManager.getApplicationInfo(pushClient.appContext.getPackageName(), 0).icon;
                                                } catch (PackageManager.NameNotFoundException notFound) {
                                                    Logger.log(6, notFound.getMessage());
                                                    iconResId = pushClient.appContext.getApplicationInfo().icon;
                                                }
                                                payload.iconResId = iconResId;
                                                payload.intent = new Intent();
                                                StringBuilder intentData = new StringBuilder("sampleapp://");
                                                Context hostContext = pushClient.appContext;
                                                String hostName = null;
                                                if (hostContext != null) {
                                                    try {
                                                        ApplicationInfo applicationInfo = hostContext.getPackageManager()
                                                                .getApplicationInfo(hostContext.getPackageName(), PackageManager.GET_META_DATA);
                                                        BaseBundle metaData;
                                                        if (applicationInfo != null) {
                                                            metaData = applicationInfo.metaData;
                                                        } else {
                                                            metaData = null;
                                                        }
                                                        if (metaData != null) {
                                                            hostName = metaData.getString("HOST_NAME");
                                                        }
                                                    } catch (PackageManager.NameNotFoundException ignored) {
                                                    }
                                                }
                                                intentData.append(hostName);
                                                intentData.append("/?data=");
                                                String data = intentData.toString();
                                                // If UTF-8 encoding fails, the link keeps only the
                                                // prefix without the payload.
                                                try {
                                                    data = intentData.toString() + URLEncoder.encode(msgExtra, "UTF-8");
                                                } catch (UnsupportedEncodingException encodingError) {
                                                    Logger.log(6, encodingError.getMessage());
                                                }
                                                payload.intent.setData(Uri.parse(data));
                                                Notification notification = NotificationBuilder.buildNotification(pushClient.appContext, payload);
                                                Context notifyContext = pushClient.appContext;
                                                try {
                                                    NotificationManager nm = (NotificationManager) notifyContext.getSystemService("notification");
                                                    // A random tag makes every (tag, id) pair new, so a
                                                    // notification never replaces an earlier one through
                                                    // a repeated tag. Posting and the
                                                    // PushAutoTrackHelper report share one try, and any
                                                    // failure there is only logged.
                                                    String tag = UUID.randomUUID().toString();
                                                    int id = NotificationBuilder.monthlyRandomSeed();
                                                    nm.notify(tag, id, notification);
                                                    PushAutoTrackHelper.onNotify(nm, tag, id, notification);
                                                } catch (Exception notifyError) {
                                                    Logger.log(6, notifyError.getMessage());
                                                }
                                            }
                                        } else {
                                            PushInfoHandle.INSTANCE.onMessage(msgExtra);
                                        }

                                    }
                                }
                            }

                        }

                    } else if (message.getMsgType() == (byte) 13) {
                        String data = message.getContent();
                        // Content "1", "2" and "3" select 10 s, 60 s and 600 s intervals; any
                        // other value keeps the current interval. The timeout is 2.5 times the
                        // interval, so "2" gives 60000 ms and a 150000 ms timeout.
                        if ("1".equals(data)) {
                            core.heartBeatInterval = 10000;
                        } else if ("2".equals(data)) {
                            core.heartBeatInterval = 60000;
                        } else if ("3".equals(data)) {
                            core.heartBeatInterval = 600000;
                        }
                        core.heartBeatTimeout = (int) (((double) core.heartBeatInterval) * 2.5d);
                        // Heartbeats are stopped, then rescheduled under the core's lock. A new
                        // single-thread scheduler, with the interval as both initial delay and
                        // period, is created only when the node list is non-empty and the executor
                        // is null or shut down.
                        core.stopHeartBeat();
                        synchronized (core) {
                            if (core.nodeList != null) {
                                if (!core.nodeList.isEmpty()) {
                                    if (core.heartBeatExecutor == null || core.heartBeatExecutor.isShutdown()) {
                                        core.heartBeatExecutor = Executors.newScheduledThreadPool(1);
                                        ob = new StringBuilder();
                                        ob.append("CoreEngine# startHeartBeat.Host=");
                                        ob.append(core.nodeList.getCurrentNode().getIp());
                                        Logger.log(3, ob.toString());
                                        core.heartBeatExecutor.scheduleAtFixedRate(new HeartBeatTask(core), (long) core.heartBeatInterval, (long) core.heartBeatInterval, TimeUnit.MILLISECONDS);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Runs for every frame, even when pushEngine is null.
            ob = new StringBuilder();
            ob.append("NettyEngine# onMessageReceived:");
            ob.append(e.getMessage());
            Logger.log(3, ob.toString());
        }

        @Override
        public final void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent e) {
            // Passes the cause to the core's messageHandler when both exist; the channel is not
            // closed here.
            if (this.pushEngine != null) {
                CoreEngine core = (CoreEngine) this.pushEngine;
                StringBuilder ob = new StringBuilder();
                ob.append("CoreEngine.onException=");
                ob.append(e.toString());
                Logger.log(6, ob.toString());
                if (core.messageHandler != null) {
                    core.messageHandler.onNetException(e.getCause());
                }
            }
            Logger.log(6, e.getCause().getMessage());
        }

    }

}
