package yo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The bridge handlers of one web view, by message name.
 */
public final class HandlerRegistry {

    public final Map<String, List<BridgeHandler>> handlers = new HashMap<>();
}
