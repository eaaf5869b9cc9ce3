/*
 * Bridge handler that passes each received event name and its data unchanged to the page's
 * JsManager for dispatch.
 */
package webview;

import event.WebEvent;
import fp.WebEventListener;

public final class NativeCallHandler implements WebEventListener {

    public final WebPage page;

    public NativeCallHandler(WebPage p) {
        this.page = p;
    }

    @Override
    public void onEvent(String event, WebEvent webEvent) {
        page.bridgeManager.dispatchEvent(event, webEvent);
    }
}
