/*
 * Holds the outcome of a bridge route call as a code, a message and an optional params map. Each
 * subclass decides in pack() how these become a map, and packJSON serializes that map with
 * fastjson, giving an empty string if pack() returns null. Instances come from the nested builder,
 * which only wraps the result, so callers set fields on builder.result.
 */
package com.lorsalin.lib.lkwebkit.common.manger;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import com.alibaba.fastjson.JSON;

/**
 * <p>Description: 路由回调的抽象类
 */
public abstract  class AbstractBridgeResult implements Serializable {
    private String code;
    private String message;
    public HashMap<String, Object> params;
    public AbstractBridgeResult(){}

    /**
     * Null input is ignored, and keys already present are overwritten by the incoming values.
     */
    public void addAllParams(Map<String, Object> local) {
        if(local == null) {
            return;
        }
        // params stays null until the first add, so pack() implementations can see null.
        if (this.params == null) {
            this.params = new HashMap<>( 8 );
        }
        this.params.putAll( local );
    }

    public void addParams(String key, Object value) {
        if (this.params == null) {
            this.params = new HashMap<>( 8 );
        }
        this.params.put( key, value );
    }
    public abstract HashMap<String,Object> pack();
    public String packJSON() {
        HashMap<String,Object> map = pack();
        return map != null ? JSON.toJSONString(map):"";
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class AbstractBridgeResultBuilder<T extends AbstractBridgeResultBuilder<T,M> , M extends AbstractBridgeResult> {
        public M result;

        public AbstractBridgeResultBuilder(M result) {
            this.result = result;
        }

    }


}
