/*
 * A Runnable that checks whether the engine's connection is still alive. If the time since
 * lastHeartBeatTime exceeds heartBeatTimeout, it closes the engine and reports a TimeoutException
 * to the message handler. Otherwise it sends a heartbeat packet with message type 0. run only sets
 * lastHeartBeatTime when it is zero, so the timeout fires unless other code refreshes that value.
 */
package app.push.heartbeat;

import com.talrivex.client.intl.push.core.CoreEngine;
import com.talrivex.client.intl.push.vo.TransportVO;

import java.util.concurrent.TimeoutException;

import connection.MessageHandler;
import app.net.Logger;

public final class HeartBeatTask implements Runnable {

    public final CoreEngine engine;

    public HeartBeatTask(CoreEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        // Without a transport there is nothing to check or send.
        if (engine.nettyEngine == null) {
            return;
        }
        // Zero means no time has been recorded yet. Seeding it with the current time starts the
        // timeout window at the first run.
        if (engine.lastHeartBeatTime == 0L) {
            engine.lastHeartBeatTime = System.currentTimeMillis();
        }
        // 如果已经大于配置的心跳周期, 那就是已经掉线了
        if (System.currentTimeMillis() > engine.lastHeartBeatTime + engine.heartBeatTimeout) {
            // For example, with lastHeartBeatTime at 10000 and a timeout of 30000, a run after
            // 40000 ms ends up here.
            Logger.log("CoreEngine# heartBeat timeout!");
            engine.close();
            MessageHandler callback = engine.messageHandler;
            // If no handler is set, the engine is still closed but nothing is reported.
            if (callback != null) {
                callback.onNetException(new TimeoutException("CoreEngine# heartBeat timeout!"));
            }
            return;
        }
        // 发送一个心跳包给服务端
        TransportVO transportVO = new TransportVO();
        transportVO.setMsgType((byte) 0x0);
        engine.nettyEngine.send(transportVO);
    }
}
