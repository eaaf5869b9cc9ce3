// Stand-in for React Native's networking module (com.facebook.react:react-android): its HeaderUtil,
// which drops the characters OkHttp refuses in a header name or value.
package com.facebook.react.modules.network;

public final class HeaderUtil {
    private HeaderUtil() {
    }

    /** keeps the visible ASCII characters (no spaces, no controls) */
    public static String stripHeaderName(String name) {
        StringBuilder builder = new StringBuilder(name.length());
        boolean modified = false;
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c > '\u0020' && c < '\u007f') {
                builder.append(c);
            } else {
                modified = true;
            }
        }
        return modified ? builder.toString() : name;
    }

    /** keeps the printable ASCII characters and tabs */
    public static String stripHeaderValue(String value) {
        StringBuilder builder = new StringBuilder(value.length());
        boolean modified = false;
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c > '\u001f' && c < '\u007f') || c == '\t') {
                builder.append(c);
            } else {
                modified = true;
            }
        }
        return modified ? builder.toString() : value;
    }
}
