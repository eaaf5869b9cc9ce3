package cn.zenbedex.android.device.request;

import cn.zenbedex.android.http.HttpRequester;

import java.util.Map;

public final class PushRequester extends HttpRequester {
    private static HttpRequester.HeaderListener listener = new HeaderTokenListener();

    public static String request(String url, Map headers, byte[] data, int type) throws Exception {
        // Every response goes through the shared HeaderTokenListener, so headers from any request
        // can overwrite the stored value.
        return HttpRequester.sendRequest(url, headers, data, type, listener);
    }
}
