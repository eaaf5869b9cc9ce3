/*
 * Wraps one POST call so it can run on another thread; run hands the stored URL, body and callback
 * to HttpClient.post unchanged.
 */
package cn.zenbedex.captchalib.http;

import java.net.URL;

final class PostRequest implements Runnable {
    public final URL url;
    public final byte[] body;
    public final HttpClient.ResponseCallback callback;

    public PostRequest(URL url, byte[] jsonBody, HttpClient.ResponseCallback callback) {
        this.url = url;
        this.body = jsonBody;
        this.callback = callback;
    }

    @Override
    public void run() {
        HttpClient.post(url, body, callback);
    }
}
