/*
 * Builds the window.luckinwebkit.__sendCallback call that answers a page request. The arguments
 * are always, in order: the callback id as a string, the data as JSON, and the error as JSON. Each
 * constructor fills these in, so build can be called right away.
 */
package com.talrivex.lib.jsbridge.message.jsbuilder;

import android.text.TextUtils;

import com.talrivex.lib.jsbridge.message.Message;
import com.talrivex.lib.jsbridge.message.MessageResponse;

import java.util.Map;

public class OnJsResponseBuilder extends BaseJavascriptBuilder {
    private final MessageResponse mMessageResponse;

    @Override
    public String getJsFunctionName() {
        return "window.luckinwebkit.__sendCallback";
    }

    /**
     * Builds a success reply: the data is stored and no error is set.
     */
    public OnJsResponseBuilder(Message message, Map<String, Object> dataMap) {
        this(message, dataMap, null, null);
    }

    /**
     * Builds a failure reply: no data is given and the code and message are passed on as the
     * error.
     */
    public OnJsResponseBuilder(Message message, String errCode, String errMsg) {
        this(message, null, errCode, errMsg);
    }

    private OnJsResponseBuilder(Message message, Map<String, Object> dataMap, String errCode, String errMsg) {
        mMessageResponse = new MessageResponse();
        if (message != null) {
            mMessageResponse.setCallbackId(message.getCallbackId());
        }
        mMessageResponse.addData(dataMap);
        // The error is set only when the code or the message is non-empty; if both are empty, the
        // reply carries only the data.
        if (!TextUtils.isEmpty(errCode) || !TextUtils.isEmpty(errMsg)) {
            mMessageResponse.setError(errCode, errMsg);
        }
        buildParameter();
    }

    private void buildParameter() {
        if (mMessageResponse == null) {
            return;
        }
        // This order must match the parameters of __sendCallback on the page: callback id, then
        // data, then error.
        appendString(mMessageResponse.getCallbackId());
        appendObjcet(mMessageResponse.getData());
        appendObjcet(mMessageResponse.getError());
    }
}
