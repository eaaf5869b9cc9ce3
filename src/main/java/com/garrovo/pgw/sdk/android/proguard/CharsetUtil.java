package com.garrovo.pgw.sdk.android.proguard;

final class CharsetUtil {
    private CharsetUtil() {
    }

    /**
     * Reads the charset parameter of a content type, e.g. "application/json; charset=ISO-8859-1"
     * gives "ISO-8859-1"; without one it gives UTF-8.
     */
    static String parseCharset(String contentType) {
        for (String part : contentType.split(";")) {
            String param = part.trim();
            if (param.regionMatches(true, 0, "charset=", 0, 8)) {
                String charset = param.substring(8).replace("\"", "").trim();
                if (!charset.isEmpty()) {
                    return charset;
                }
            }
        }
        return "UTF-8";
    }
}
