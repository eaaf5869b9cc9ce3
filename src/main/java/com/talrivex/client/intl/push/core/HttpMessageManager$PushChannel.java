/*
 * Two constants that tell the primary push service apart from the secondary one.
 */
package com.talrivex.client.intl.push.core;

public enum HttpMessageManager$PushChannel{
    corePush  //主推送服务
    ,secondaryPush; //副推送服务
}
