/*
 * Singleton that starts and stops up to two CoreEngine connections, a primary and a secondary.
 * startPushEngine guards against double starts, then runs a background thread. That thread fetches
 * node info through requestNetInfo, waits two seconds and replaces each engine whose node list is
 * non-empty. The info comes from the cache or from NetManager, with retries. stopPushEngine closes
 * both engines and raises stopFlag, which the thread and the retry loop check, so a stop aborts a
 * start in progress. If no node info is obtained, the listener receives a CNetException.
 */
package com.talrivex.client.intl.push.core;

import android.content.Context;
import android.util.Log;


import com.talrivex.client.intl.push.exception.CNetException;
import com.talrivex.client.intl.push.vo.NetInfo;

import java.util.concurrent.TimeUnit;

import app.net.NetManager;

import connection.MessageHandler;

import app.net.Logger;

/**
 * 处理推送请求逻辑
 */
public final class PushHelper {

    //context
    public Context context;

    public String appKey;
    public String userId; //用户id
    public String token;
    public String channel;

    /**
     * Guards only the starting flag. The engine fields are guarded by the instance monitor, which
     * the synchronized methods and the worker thread share.
     */
    public final Object lock = new Object();
    public boolean starting = false;
    public boolean stopFlag = false;  //是否停止过

    //实例
    public CoreEngine coreEngine;  //主推送，首选
    public CoreEngine secondaryCoreEngine;  //副推送，备选

    public MessageHandler listener;

    public NetInfo netInfo = null; //节点信息缓存


    public static PushHelper instance = null;

    /**
     * Only the first call creates the instance; later calls return it unchanged and ignore their
     * arguments. For example, a new token passed after startup is not stored.
     */
    public static synchronized PushHelper getInstance(Context context, String appKey,
                                                  String userId, String channel, String token){
        if(instance == null) {
            instance = new PushHelper();

            instance.context = context.getApplicationContext();

            instance.appKey = appKey;
            instance.userId = userId;
            instance.channel = channel;
            instance.token = token;
        }

        return instance;
    }

    /**
     * 启动push引擎，连接netty服务器
     */
    public final synchronized void startPushEngine(){
        stopFlag = false;

        if(instance == null) {
            Logger.log(Log.DEBUG,"PushHelper.startPushEngine PushHelper is not init.");
            return;
        }

        if(isRunning()){
            Logger.log(Log.DEBUG,"PushHelper.startPushEngine isRunning.");
            return;
        }

        // starting stays true from here until the worker's finally block, so a second call made
        // while node info is being fetched returns without starting another thread.
        synchronized (lock) {
            if(starting) {
                Logger.log(Log.DEBUG,"正在开始，无法再次开始PushHelper.startPushEngine isStarting." +
                        "  starting: " + starting);
                return;
            }

            starting = true;
            Logger.log(Log.DEBUG,"开始newThread，" + "start push starting:" + (String.valueOf(starting)));
        }

        //启动线程
        new Thread(){
            @Override
            public void run(){
                NetInfo info = null;

                try {
                    info = requestNetInfo(PushHelper.this);

                    if(info != null){
                        //休眠2秒
                        TimeUnit.SECONDS.sleep(2);

                        // This takes the instance monitor, the same one stopPushEngine holds. A
                        // stop either completes before this check and is seen here, or waits until
                        // both engines are built.
                        synchronized (PushHelper.this) {
                        if (stopFlag) {
                            return;
                        }

                        // Each list is handled on its own: a null or empty primary list leaves the
                        // existing primary engine untouched, while the secondary may still be
                        // rebuilt.
                        if(info.getPortList() != null && !info.getPortList().isEmpty()){
                            //关闭老的
                            if(coreEngine != null){
                                coreEngine.close();
                            }

                            //建立新的
                            coreEngine = new CoreEngine(context, info.getPortList(), userId, channel, token);
                            coreEngine.messageHandler = listener;
                            coreEngine.connect();
                        }

                        if(info.getSecondaryPortList() != null && !info.getSecondaryPortList().isEmpty()){
                            //关闭老的
                            if(secondaryCoreEngine != null){
                                secondaryCoreEngine.close();
                            }

                            //建立新的
                            secondaryCoreEngine = new CoreEngine(context, info.getSecondaryPortList(), userId, channel, token);
                            secondaryCoreEngine.messageHandler = listener;
                            secondaryCoreEngine.connect();
                        }
                        }
                    }

                } catch (Exception e) {
                    Logger.error(e.getMessage());
                }finally {
                    synchronized (lock){
                        starting = false;
                        Logger.info("连接动作执行完毕，重置starting:" + (String.valueOf(starting)));
                    }

                    // The outcome is chosen in order: a stop wins, then non-null info counts as
                    // started, and only null info with no stop reaches the listener.
                    if(stopFlag) {
                        Logger.info("因为状态为stop return" + " stopFlag:" + (String.valueOf(stopFlag)));
                    } else if (info != null) {
                        Logger.info("PushHelper.startPushEngine " + " is started.");
                    }else{
                        //netException
                        if(listener != null) {
                            CNetException exception = new CNetException("服务器异常，PushHelper#getNetPortInfo 请求失败");
                            listener.onNetException(exception);
                        }
                    }
                }
            }
        }.start();

        Logger.log(Log.DEBUG,"==========PushHelper.startPushEngine" + "============");
    }

    /**
     * Because requestNetInfo pre-increments against 5, it makes at most four attempts, with
     * requestTimes running from 1 to 4. The loop exits when requestTimes reaches 5, which is the
     * count the final log reports unless stopFlag broke out earlier.
     */
    private final static int RETRY_TIMES = 5;
    public static NetInfo requestNetInfo(PushHelper helper) {
        //同步请求
        int requestTimes = 0;  //请求次数

        while (++requestTimes < RETRY_TIMES){
            try{
                if(helper.stopFlag){
                    break;
                }
                NetInfo result;
                // The cached netInfo is reused unless a non-null port list reports isNeedReload; a
                // null list on either side does not force a reload.
                if (helper.netInfo != null && (helper.netInfo.getPortList() == null || !helper.netInfo.getPortList().isNeedReload())
                        && (helper.netInfo.getSecondaryPortList() == null || !helper.netInfo.getSecondaryPortList().isNeedReload())) {
                    //缓存无需重新加载，直接使用
                    return helper.netInfo;
                } else {
                    result = NetManager.getInstance().getNetInfo( helper.appKey, helper.userId, helper.token, String.valueOf(3), helper.channel);
                }

                //判定结果
                boolean isValid = !(result == null || (
                        (result.getPortList() == null || result.getPortList().size() == 0)
                                && (result.getSecondaryPortList() == null || result.getSecondaryPortList().size() == 0)));

                //验证数据
                if(isValid){
                    helper.netInfo = result;
                    System.currentTimeMillis();
                    return result;
                }else{
                    //等待 请求次数*10 秒后重试
                    long initMillis = requestTimes * 10 * 1000L;

                    Logger.info("netManager 获取节点信息失败sleep" + initMillis / 1000 + "秒再次获取");
                    java.util.concurrent.TimeUnit.MILLISECONDS.sleep(initMillis);
                }
            }catch (Exception e){
                //忽略异常，继续重试
            }
        }

        //请求失败，放弃
        Logger.info("网络异常，PushHelper" + " 第" + requestTimes + "次请求  netmanager 失败,放弃请求返回 end ." + helper.appKey);
        return null;
    }


    /**
     * 停止push引擎
     */
    public final synchronized void stopPushEngine(){
        Logger.info("==========PushHelper.stopPushEngine" + "============");

        if(coreEngine != null) {
            coreEngine.close();
            coreEngine = null;
        }

        if(secondaryCoreEngine != null){
            secondaryCoreEngine.close();
            secondaryCoreEngine = null;
        }

        // Set after both engines are closed. A worker still inside requestNetInfo notices it at
        // its next attempt, and the startup block checks it under the same monitor.
        stopFlag = true;

        Logger.info("调用stopPushEngine 重置stopFlag:" + (String.valueOf(stopFlag)));
    }

    /**
     * Running means at least one engine has a NettyEngine that reports connected; an engine object
     * alone does not count.
     */
    public final boolean isRunning(){
        return (coreEngine != null && coreEngine.nettyEngine != null && coreEngine.nettyEngine.isConnected())
                || (secondaryCoreEngine != null && secondaryCoreEngine.nettyEngine != null && secondaryCoreEngine.nettyEngine.isConnected());
    }

}
