/*
 * Serializable holder that pairs an integer type code with a PushEntity payload; toString prints
 * both for logging.
 */
package com.talrivex.client.intl.push.bean;

import java.io.Serializable;

public class PushBean implements Serializable {

    public int type;
    public PushEntity entity;

    public PushBean(){

    }


    public PushBean(int type, PushEntity entity) {
        this.type = type;
        this.entity = entity;
    }

    @Override
    public String toString() {
        return "PushBean{" +
                "type=" + type +
                ", entity=" + entity +
                '}';
    }
}
