/*
 * Serializable push message: an id, a type, and a nested Entity holding its own type, title and
 * content.
 */
package com.talrivex.client.intl.push.service;

import java.io.Serializable;

public class PushServiceBean implements Serializable {
    public static class Entity implements Serializable {
        public int type;
        public String content;
        public String title;
    }
    public Entity entity;
    public  int type;
    public String messageId;
}
