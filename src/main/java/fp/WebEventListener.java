package fp;

import com.alibaba.fastjson.JSON;
import com.talrivex.lib.jsbridge.message.Message;

import java.util.Map;

import event.WebEvent;
import yo.BridgeHandler;
import yo.ResultCallback;

/**
 * A bridge handler that takes a page's message as an event: the message's data as a JSON string,
 * and a [WebEvent] through which the page is answered with a JSON string.
 */
public interface WebEventListener extends BridgeHandler {

    void onEvent(String event, WebEvent data);

    @Override
    @SuppressWarnings("unchecked")
    default void handle(final Message message, final ResultCallback callback) {
        String event = message.getData() == null ? null : JSON.toJSONString(message.getData());
        onEvent(event, answer -> {
            if (callback != null) {
                callback.resolve(message, (Map<String, Object>) (Map<?, ?>) JSON.parseObject(answer));
            }
        });
    }
}
