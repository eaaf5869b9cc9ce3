/*
 * Callback interface with one argument-free, result-free method, onComplete.
 */
package app.jsbridge.listener;

public interface CompletionListener {
    void onComplete();
}
