package webview;

import com.alibaba.fastjson.JSON;

import event.WebEvent;
import fp.WebEventListener;

/**
 * The page's setNextInput event: its data becomes the page's next input (as view.setNextInput).
 */
public final class NextInputHandler implements WebEventListener {
    public final WebPage page;

    public NextInputHandler(WebPage p) {
        this.page = p;
    }

    @Override
    public void onEvent(String event, WebEvent data) {
        page.viewBridge.nextInput = JSON.parseObject(event);
        if (data != null) {
            data.onCallBack(event);
        }
    }
}
