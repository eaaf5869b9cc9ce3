/*
 * Holds a shared CancelHolder created when the class first loads.
 */
package app.signal;

public final class SignalRegistry {
    public static CancelHolder instance;
    
    static {
        SignalRegistry.instance = new CancelHolder();
    }
}
