/*
 * Performs one-time setup of the shared VGuardCore state and does nothing once an instance exists.
 * It creates the instance and stores the context. When a builder is set, it copies the builder's
 * exception handler and network retry setting. It opens private SharedPreferences under a name
 * rebuilt from lookupTable and installs an AppEnvironmentChecker. It then takes one follow-up: the
 * permission response if present, else a non-empty fallback message, else clearing the core's
 * state.
 */
package com.caldefen.android;

import android.content.Context;
import android.text.TextUtils;

import com.caldefen.android.support.permission.PermissionResponse;

public final class StartupTask implements Runnable
{
    public PermissionCallback initRequest;
    public PermissionResponse permissionResponse;
    public String fallbackMessage;
    public static final byte[] lookupTable = {};

    public StartupTask(PermissionCallback makeInitRequest, PermissionResponse permissionResponse, String message)
    {
        this.initRequest = makeInitRequest;
        this.permissionResponse = permissionResponse;
        this.fallbackMessage = message;
    }

    @Override
    public final void run()
    {
        if (VGuardCore.getInstance() == null)
        {
            VGuardCore.setInstance(new VGuardCore(initRequest.context, true, (byte) 0));

            VGuardCore.setContext(initRequest.context);

            if (VGuardCore.getBuilder() != null)
            {
                if (VGuardCore.getBuilder().getVgExceptionHandler() != null)
                {
                    // The handler can only be attached after setInstance, because it is passed the
                    // new instance.
                    VGuardCore.setExceptionHandler(VGuardCore.getInstance(), VGuardCore.getBuilder().getVgExceptionHandler());
                }

                VGuardCore.getInstance().setMaximumNetworkRetryTime(VGuardCore.getBuilder().getNetworkRetry());
            }

            Context context = initRequest.context;

            // Builds the preferences name from the lookup table
            int seed = lookupTable[25] + 1;
            // With seed s the name has 40 - 2s bytes and starts at 2s + 118. Each next byte
            // subtracts the entry at index 4 - 3s upward, plus 1, so s = 0 gives 40 bytes starting
            // from 118.
            int tableIndex = 4 - seed * 3;
            int current = seed * 2 + 118;
            int length = 40 - seed * 2;
            byte[] nameBytes = new byte[length];
            int position = 0;
            while (true)
            {
                int next = position + 1;
                nameBytes[position] = (byte) current;
                if (next == length)
                {
                    break;
                }
                current = current - lookupTable[tableIndex] - 1;
                tableIndex++;
                position = next;
            }

            VGuardCore.setPreferences(context.getSharedPreferences(
                new String(nameBytes, 0).intern(), Context.MODE_PRIVATE));

            VGuardCore.setConfig(new AppEnvironmentChecker(initRequest.context));

            if (permissionResponse != null)
            {
                VGuardCore.handlePermissionResponse(permissionResponse);
            }
            else if (!TextUtils.isEmpty(fallbackMessage))
            {
                // TextUtils.isEmpty treats null and the empty string alike, so either one falls
                // through to clearState.
                VGuardCore.reportStatus(fallbackMessage);
            }
            else
            {
                VGuardCore.clearState(VGuardCore.getInstance());
            }

        }
    }
}
