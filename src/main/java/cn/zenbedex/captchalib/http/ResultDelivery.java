/*
 * Carries a failure code and message for a callback as a Runnable, so the onFailure call happens
 * on whichever thread runs it.
 */
package cn.zenbedex.captchalib.http;

final class ResultDelivery implements Runnable {
    public final HttpClient.ResponseCallback callback;
    public final int code;
    public final String message;

    public ResultDelivery(HttpClient.ResponseCallback callback, int code, String message) {
        this.callback = callback;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        callback.onFailure(code, message);
    }
}
