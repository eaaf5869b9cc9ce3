package com.caldefen.android.secure.net;

import java.util.List;
import java.util.Map;

/**
 * One HTTP answer: its status code, body and headers.
 */
public class Response {
    public int responseCode;
    public byte[] response;
    public Map<String, List<String>> headers;
}
