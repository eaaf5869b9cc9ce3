package event;

/**
 * The page's callback for one bridge call: the native side answers the page through it with a
 * JSON string.
 */
public interface WebEvent {

    void onCallBack(String data);
}
