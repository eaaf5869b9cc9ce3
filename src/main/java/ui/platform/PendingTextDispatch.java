/*
 * On disposal, turns a pending activity result held in shared state into a cancel event,
 * dispatches it and clears the state.
 */
package ui.platform;

import interaction.ActivityResult;
import interaction.CancelEvent;
import interaction.EventDispatcher;

import runtime.Disposable;
import runtime.StateHolder;

public final class PendingTextDispatch implements Disposable {
    public final StateHolder stateHolder;
    public final EventDispatcher dispatcher;

    public PendingTextDispatch(StateHolder stateHolder, EventDispatcher dispatcher) {
        this.stateHolder = stateHolder;
        this.dispatcher = dispatcher;
    }

    @Override
    public final void dispose() {
        // The holder's value is cast to ActivityResult, so anything else stored there throws
        // ClassCastException.
        ActivityResult result = (ActivityResult) this.stateHolder.getValue();
        // With nothing pending, disposal has no effect, and after clearing, a second dispose is
        // also a no-op.
        if (result != null) {
            CancelEvent causeEvent = new CancelEvent(result);
            this.dispatcher.dispatch(causeEvent);
            // Cleared only after dispatch, so if dispatch throws, the result stays pending.
            this.stateHolder.setValue(null);
        }
    }
}
