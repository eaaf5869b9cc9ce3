/*
 * Failure result whose pack() nests code and message under a single "reject" key, for example
 * {"reject":{"code":"PARAMETER_ERROR","message":...}}, and leaves params out. The constructor is
 * private, so instances come only through getBulder().
 */
package com.lorsalin.lib.lkwebkit.common.manger;

import java.util.HashMap;

/**
 * <p>Description: 路由回调 -- 失败
 */
public class BridgeFailedResult extends  AbstractBridgeResult {

    private BridgeFailedResult() {
    }
    public static BridgeFailedBuilder getBulder(){
        return new  BridgeFailedBuilder(new BridgeFailedResult());
    }
    @Override
    public HashMap<String, Object> pack() {
        HashMap<String,Object> result =  new HashMap<>(8);
        HashMap<String,Object> data  =  new HashMap<>( 8 );
        data.put("code",getCode());
        data.put("message", getMessage());
        result.put("reject",data);
        return result;
    }

    public static final class BridgeFailedBuilder extends AbstractBridgeResult.AbstractBridgeResultBuilder<BridgeFailedBuilder, BridgeFailedResult> {

        public BridgeFailedBuilder(BridgeFailedResult result) {
            super(result);
        }
    }
}
