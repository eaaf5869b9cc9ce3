/*
 * Message envelope with byte header fields, a uuid and text content; header fields are boxed so
 * getters can tell unset from set and return defaults, and equality rests on uuid and content.
 */
package com.talrivex.client.intl.push.vo;

import java.io.Serializable;
import java.util.UUID;

public class TransportVO implements Serializable {

    //版本
    private Byte version;
    //消息类型
    private Byte msgType;
    //消息等级
    private Byte level;
    //系统类型
    private Byte sysType;
    //业务类型
    private Byte busType;
    //是否经过GZip压缩
    private Byte isGZip;
    //uuid
    private String uuid;
    //内容
    private String content;

    @Override
    public String toString() {
        return "TransportVO." + "msgType=" + msgType + ";uuid=" + uuid + ";content=" + content;
    }

    @Override
    public boolean equals(Object o) {
        // An unset uuid makes equals false even when an instance is compared with itself.
        if (o != null && o instanceof TransportVO && uuid != null) {
            TransportVO vo = (TransportVO) o;
            if (uuid.equals(vo.getUuid())) {
                // Content matches when both are null or both are equal strings.
                return (content == null && vo.getContent() == null)
                        || (content != null && content.equals(vo.getContent()));
            }
        }
        return false;
    }

    public byte getBusType() {
        // Unset fields fall back to -1 here, 0 for gzip, 1 for level and system type, and 3 for
        // version.
        return busType == null ? -1 : busType;
    }

    public String getContent() {
        return content;
    }

    public byte getIsGZip() {
        return isGZip == null ? 0 : isGZip;
    }

    public byte getLevel() {
        return level == null ? 1 : level;
    }

    /**
     * No default here: before setMsgType, unboxing the null field throws NullPointerException.
     */
    public byte getMsgType() {
        return msgType;
    }

    public byte getSysType() {
        return sysType == null ? 1 : sysType;
    }

    public String getUuid() {
        // Each call with no uuid set returns a fresh 32-hex-character id that is not stored, so
        // two calls differ.
        if (uuid == null) {
            return UUID.randomUUID().toString().replaceAll("-", "");
        }
        return uuid;
    }

    public byte getVersion() {
        return version == null ? 3 : version;
    }

    public void setBusType(byte busType) {
        this.busType = busType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIsGZip(byte isGZip) {
        this.isGZip = isGZip;
    }

    public void setLevel(byte level) {
        this.level = level;
    }

    public void setMsgType(byte msgType) {
        this.msgType = msgType;
    }

    public void setSysType(byte sysType) {
        this.sysType = sysType;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVersion(byte version) {
        this.version = version;
    }
}
