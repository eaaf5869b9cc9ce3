package com.lorsalin.lib.lki18n.select.servicearea;

/**
 * 服务区域选择的事件监听
 */
public interface ILKServiceAreaObserver {
  /**
   * 接收到服务区域选择的事件
   *
   * @param event 服务区域选择事件
   */
  public void receive(LKServiceAreaSelectEvent event);
}
