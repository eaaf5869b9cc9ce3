/*
 * Builds a call to window.luckinwebkit.__on. Given a Message, it passes the message name as a
 * string and the data as JSON; given null, it starts with no arguments so the caller can append
 * its own.
 */
package com.talrivex.lib.jsbridge.message.jsbuilder;

import com.talrivex.lib.jsbridge.message.Message;

public class OnJsInvokeBuilder extends BaseJavascriptBuilder {
    public OnJsInvokeBuilder(Message message) {
        if (message != null) {
            appendString(message.getMessage());
            appendObjcet(message.getData());
        }
    }

    @Override
    public String getJsFunctionName() {
        return "window.luckinwebkit.__on";
    }
}
