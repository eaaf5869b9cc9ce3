/*
 * Carries the result of a service area selection: the chosen entity, a response code and a
 * message. The selection screen sends code 1 with "success", or code 0 with a null entity and
 * "cancel".
 */
package com.lorsalin.lib.lki18n.select.servicearea;

public class LKServiceAreaSelectEvent {
  public String             msg;

  public int                responseCode;

  public ServiceAraeEntity serviceAraeEntity;

  public LKServiceAreaSelectEvent(ServiceAraeEntity serviceAraeEntity, int responseCode, String msg) {
    this.serviceAraeEntity = serviceAraeEntity;
    this.responseCode = responseCode;
    this.msg = msg;
  }

  public String getMsg() {
    return msg;
  }

  public int getResponseCode() {
    return responseCode;
  }

  public ServiceAraeEntity getServiceAraeEntity() {
    return serviceAraeEntity;
  }
}
