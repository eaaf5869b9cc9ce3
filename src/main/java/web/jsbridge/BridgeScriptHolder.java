package web.jsbridge;

/**
 * Keeps the page-side bridge script once it has been read from the assets, shared by all pages.
 */
public final class BridgeScriptHolder {

    public String script;

    public static final class Holder {
        public static final BridgeScriptHolder INSTANCE = new BridgeScriptHolder();
    }
}
