/*
 * Holds a shared, publicly reachable list of listeners in a copy-on-write list, so iterating it
 * sees a snapshot and never fails on concurrent changes.
 */
package app.sync;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerRegistry {
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList<>();
}
