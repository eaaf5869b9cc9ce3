/*
 * Holds a response text and its callback so onSuccess is delivered later by whatever thread runs
 * this Runnable.
 */
package cn.zenbedex.captchalib.http;

final class StringDelivery implements Runnable {
    public final HttpClient.ResponseCallback callback;
    public final String text;

    public StringDelivery(HttpClient.ResponseCallback callback, String text) {
        this.callback = callback;
        this.text = text;
    }

    @Override
    public void run() {
        callback.onSuccess(text);
    }
}
