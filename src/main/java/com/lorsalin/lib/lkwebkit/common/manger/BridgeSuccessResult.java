/*
 * Success result whose pack() puts the params map under a single "resolve" key, which holds null
 * if no params were added. Code and message are not packed, and instances come only through
 * getBulder().
 */
package com.lorsalin.lib.lkwebkit.common.manger;

import java.util.HashMap;

/**
 * <p>Description: 路由回调 --- 成功
 */
public class BridgeSuccessResult extends  AbstractBridgeResult {

    private BridgeSuccessResult() {
    }
    public static BridgeSuccessBuilder getBulder(){
        return new  BridgeSuccessBuilder(new BridgeSuccessResult());
    }
    @Override
    public HashMap<String, Object> pack() {
        HashMap<String,Object> result =  new HashMap<>(8);
        result.put("resolve",this.params);
        return result;
    }

    public static final class BridgeSuccessBuilder extends AbstractBridgeResult.AbstractBridgeResultBuilder<BridgeSuccessBuilder, BridgeSuccessResult> {

        public BridgeSuccessBuilder(BridgeSuccessResult result) {
            super(result);
        }
    }
}
