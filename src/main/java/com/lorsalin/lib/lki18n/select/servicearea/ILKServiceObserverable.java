package com.lorsalin.lib.lki18n.select.servicearea;

/**
 * Publisher side of service area selection; observers receive every event passed to send.
 */
public interface ILKServiceObserverable {
  /**
   * 注册一个服务区域选择监听器
   *
   * @param observer 监听者
   */
  void register(ILKServiceAreaObserver observer);

  /**
   * 移除一个服务区域选择监听器
   *
   * @param observer 待移除的服务区域选择监听器
   */
  void remove(ILKServiceAreaObserver observer);

  /**
   * 发送消息通知
   *
   * @param event 服务区域选择事件
   */
  void send(LKServiceAreaSelectEvent event);
}
