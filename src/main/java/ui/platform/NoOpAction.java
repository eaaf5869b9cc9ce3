/*
 * Disposable whose dispose does nothing, for callers that need one.
 */
package ui.platform;

import runtime.Disposable;

public final class NoOpAction implements Disposable {
    @Override
    public final void dispose() {
    }
}
