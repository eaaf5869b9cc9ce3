/*
 * Singleton that keeps the most recent non-null message and registration listeners and routes push
 * events to them. Each event is logged whether or not a listener is set.
 */
package com.talrivex.client.intl.push;

import android.text.TextUtils;

import app.jsbridge.listener.MessageListener;
import app.jsbridge.listener.CompletionListener;

import app.net.Logger;

public enum PushInfoHandle {
  INSTANCE;

  private MessageListener messageCallBack;
  private CompletionListener mRegidCallBack;
  private String prefix;

  PushInfoHandle() {
  }

  public void addMessageCallBack(MessageListener messageCallBack) {
    if (messageCallBack == null) {
      Logger.print("messageCallBack is null");
      return;
    }
    this.messageCallBack = messageCallBack;
  }

  public void addRegidCallBack(CompletionListener regidCallBack, String regidPrefix) {
    if (regidCallBack == null) {
      Logger.print("regidCallBack is null");
      return;
    }
    this.prefix = regidPrefix;
    this.mRegidCallBack = regidCallBack;
  }

  public void onMessage(String message) {
    if (this.messageCallBack != null) {
      this.messageCallBack.onMessage(message);
    }
    Logger.print(message);
  }

  /**
   * Notifications go to onResult; plain messages go to onMessage.
   */
  public void onNotification(String message) {
    if (this.messageCallBack != null) {
      this.messageCallBack.onResult(message);
    }
    Logger.print(message);
  }

  /**
   * Example: prefix shop, type fcm and regId abc give shop_fcm_abc. The listener fires only when a
   * non-empty prefix was registered, and log level 3 is Log.DEBUG.
   */
  public void registerId(String regId, String type) {
    StringBuilder map = new StringBuilder();
    map.append(prefix);
    map.append("_").append(type);
    map.append("_").append(regId);
    if (this.mRegidCallBack != null && !TextUtils.isEmpty(prefix)) {
      this.mRegidCallBack.onComplete();
    }
    Logger.log(3, map.toString());
  }

  /**
   * 获取regid失败
   */
  public void registerIdIsEmpty(String type, String error) {
    // Unlike registerId, this notifies the listener without checking the prefix.
    if (this.mRegidCallBack != null) {
      this.mRegidCallBack.onComplete();
    }
    Logger.log(3, type + " register id isEmpty error:" + error);
  }
}
