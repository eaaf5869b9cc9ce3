/*
 * Serializable payload of one push message, carrying display text, order and link fields plus
 * flags. The fields are public and are filled in directly after the no-argument constructor.
 * getType and isOrderFinish derive their answers from those fields.
 */
package com.talrivex.client.intl.push.bean;

import java.io.Serializable;

public class PushEntity implements Serializable {

    public String title;
    public String content;
    public String orderId;
    public int status;
    public String url;
    public int type;
    public String activityUrl;
    public int needAuthorization;
    public int wxIsAuthorization;
    public boolean isLogin = false;
    public int index;
    public boolean isTransfer = false;
    public boolean hasChildrenOrder;
    public String parentOrderId;
    public Integer couponType;  //消息类型以couponType为准
    public String popMsgId;

    public String userNo;

    public int pageId = 0;  //页面id，默认为0

    public PushEntity() {
    }

    @Override
    public String toString() {
        return "PushEntity{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", orderId='" + orderId + '\'' +
                ", status=" + status +
                ", url='" + url + '\'' +
                ", type=" + type +
                ", activityUrl='" + activityUrl + '\'' +
                ", needAuthorization=" + needAuthorization +
                ", wxIsAuthorization=" + wxIsAuthorization +
                ", isLogin=" + isLogin +
                ", index=" + index +
                ", isTransfer=" + isTransfer +
                ", hasChildrenOrder=" + hasChildrenOrder +
                ", parentOrderId='" + parentOrderId + '\'' +
                ", couponType=" + couponType +
                ", popMsgId=" + popMsgId +
                ", userNo='" + userNo + '\'' +
                ", pageId=" + pageId +
                '}';
    }

    /**
     * Returns couponType when it is set and falls back to type otherwise. For example, type 3 with
     * couponType 7 yields 7, and type 3 with couponType null yields 3.
     */
    public int getType(){
        return couponType != null ? couponType:type;
    }

    /**
     * Only a status of exactly 200 counts as finished; any other value, including the default 0,
     * counts as not finished.
     */
    public boolean isOrderFinish(){
        return status == 200;
    }
}
