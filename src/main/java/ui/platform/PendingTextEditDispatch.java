/*
 * On disposal, wraps a pending value from shared state in a release event, dispatches it if a
 * dispatcher exists, then clears the state.
 */
package ui.platform;

import interaction.EventDispatcher;
import interaction.ProductListPage;
import interaction.ReleaseEvent;

import runtime.Disposable;
import runtime.StateHolder;

public final class PendingTextEditDispatch implements Disposable {
    public final StateHolder stateHolder;
    public final EventDispatcher dispatcher;

    public PendingTextEditDispatch(StateHolder stateHolder, EventDispatcher dispatcher) {
        this.stateHolder = stateHolder;
        this.dispatcher = dispatcher;
    }

    @Override
    public final void dispose() {
        ProductListPage operation = (ProductListPage) this.stateHolder.getValue();
        if (operation != null) {
            ReleaseEvent causeEvent = new ReleaseEvent(operation);
            // A null dispatcher only skips sending the event, and the pending value is still
            // cleared below.
            if (this.dispatcher != null) {
                this.dispatcher.dispatch(causeEvent);
            }
            // Clearing makes any later dispose a no-op until the holder gets a new value.
            this.stateHolder.setValue(null);
        }
    }
}
