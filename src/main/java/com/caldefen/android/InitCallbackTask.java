/*
 * Defers VGuardCore.initialize, with the context and builder held by the given PermissionCallback,
 * until the task is run.
 */
package com.caldefen.android;

public final class InitCallbackTask implements Runnable
{
    public PermissionCallback request;

    public InitCallbackTask(final PermissionCallback request)
    {
        this.request = request;
    }

    @Override
    public final void run()
    {
        VGuardCore.initialize(request.context, request.builder);
    }
}
