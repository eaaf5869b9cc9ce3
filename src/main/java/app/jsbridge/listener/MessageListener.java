/*
 * Callback interface that receives strings through two methods, onMessage and onResult.
 */
package app.jsbridge.listener;

public interface MessageListener {
    void onMessage(String message);

    void onResult(String message);
}
