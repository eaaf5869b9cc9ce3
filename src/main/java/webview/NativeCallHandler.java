package webview;

import fp.WebEvent;
import fp.WebEventListener;

public final class NativeCallHandler implements WebEventListener {

    public final WebPage page;

    public NativeCallHandler(WebPage p) {
        this.page = p;
    }

    @Override
    public void handle(String event, WebEvent webEvent) {
        page.bridgeManager.dispatch(event, webEvent);
    }
}
