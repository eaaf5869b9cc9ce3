package com.lorsalin.lib.lki18n.select.servicearea;

/**
 * Result callback for setting a service area: success, failure with a code, or cancel.
 */
public interface ILServiceAreaCallBack {
  /**
   * 设置成功调用的回调
   *
   * @param serviceAreaEntity  设置成功的服务区域实体
   */
  public void onSuccess(ServiceAraeEntity serviceAreaEntity);

  /**
   * 设置失败调用的回调
   *
   * @param errorCode  设置失败的错误码
   * @param errorMsg   设置失败的错误描述
   */
  public void onFailure(int errorCode, String errorMsg);

  /**
   * 取消设置的回调
   */
  public void onCancel();
}
