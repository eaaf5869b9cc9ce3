/*
 * Builds a line of JavaScript that calls a function chosen by the subclass, passing the arguments
 * collected by the append methods. Subclasses append their arguments, usually in their
 * constructor, and callers then call build. build wraps "fn(args)" in a guarded function that runs
 * at once; for example, two strings a and b become fn("a","b") inside it.
 */
package com.talrivex.lib.jsbridge.message.jsbuilder;

import com.alibaba.fastjson.JSON;

import android.text.TextUtils;

public abstract class BaseJavascriptBuilder {

    private StringBuilder mParameterBuilder;
    /**
     * Tells whether an argument has already been written, and so whether the next one needs a
     * comma before it.
     */
    private boolean hasAppend;

    public BaseJavascriptBuilder() {
        hasAppend = false;
        mParameterBuilder = new StringBuilder();
    }

    private void appendEmptyObjectParameter() {
        mParameterBuilder.append("null");
    }

    /**
     * The first call only sets the flag; every later call writes a comma first, so the arguments
     * come out as a,b,c.
     */
    private void appendParameterSepratorAndSet() {
        if (hasAppend) {
            mParameterBuilder.append(",");
        } else {
            hasAppend = true;
        }
    }

    public BaseJavascriptBuilder appendObjcet(Object obj) {
        // Serializes with fastjson; a null object goes to appendObjcetJson as null and is written
        // as the JavaScript null.
        return appendObjcetJson(obj == null ? null : JSON.toJSONString(obj));
    }

    public BaseJavascriptBuilder appendObjcetJson(String json) {
        // A JSON string literal has its outer quotes removed and its \" turned back into ", so the
        // text goes in as code. For example, the string {"a":1} serializes to "{\"a\":1}" and is
        // written as {"a":1}.
        if (json != null && json.startsWith("\"")) {
            json = json.substring(1, json.length() - 1).replace("\\\"", "\"");
        }
        appendParameterSepratorAndSet();
        // Null, empty and "{}" are all written as null, so an empty map reaches the page as null,
        // not as an empty object.
        if (!TextUtils.isEmpty(json) && !"{}".equals(json)) {
            mParameterBuilder.append(json);
        } else {
            appendEmptyObjectParameter();
        }
        return this;
    }

    public BaseJavascriptBuilder appendString(String value) {
        appendParameterSepratorAndSet();
        mParameterBuilder.append("\"");
        // String.valueOf turns a null value into the text "null", so the page receives the string
        // "null" instead of JavaScript null.
        appendEscapedString(mParameterBuilder, String.valueOf(value));
        mParameterBuilder.append("\"");
        return this;
    }

    private static void appendEscapedString(StringBuilder builder, String value) {
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '"':
                    builder.append("\\\"");
                    break;
                case '\'':
                    builder.append("\\'");
                    break;
                case '\\':
                    builder.append("\\\\");
                    break;
                case '\n':
                    builder.append("\\n");
                    break;
                case '\r':
                    builder.append("\\r");
                    break;
                case '\t':
                    builder.append("\\t");
                    break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029' || c == '<' || c == '>') {
                        builder.append(String.format("\\u%04x", (int) c));
                    } else {
                        builder.append(c);
                    }
                    break;
            }
        }
    }

    /**
     * Reads the collected arguments without clearing them, so calling build again gives the same
     * script.
     */
    public final String build() {
        StringBuilder jsStringBuilder = new StringBuilder();
        start(jsStringBuilder);
        jsStringBuilder.append(mParameterBuilder);
        end(jsStringBuilder);
        return jsStringBuilder.toString();
    }

    public abstract String getJsFunctionName();

    public BaseJavascriptBuilder start(StringBuilder jsStringBuilder) {
        // The script returns early unless window.luckinwebkit is an object with an __on function,
        // and this check applies even when the subclass calls another function. The leading
        // semicolon ends any statement that comes before it.
        jsStringBuilder.append("; (function () {if (typeof(window.luckinwebkit) != 'object' || !window.luckinwebkit) { return; }; if (typeof(window.luckinwebkit.__on) != 'function') { return; }; ").append(getJsFunctionName()).append("(");
        return this;
    }

    public BaseJavascriptBuilder end(StringBuilder jsStringBuilder) {
        jsStringBuilder.append("); })();");
        return this;
    }
}
