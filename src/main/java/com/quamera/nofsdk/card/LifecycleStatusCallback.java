/*
 * Wraps a StatusCallback for a lifecycle management request. When the response code is "00", it
 * passes the request's action, issuer id and card id to the local database's updateCardStatus and
 * only then reports success. Any other code, a database error or an incoming failure is reported
 * to the wrapped callback as a failure.
 */
package com.quamera.nofsdk.card;

import com.zalnovex.nets.hcesdk.callback.StatusCallback;
import com.zalnovex.nets.hcesdk.exception.DBNotInitialisedException;
import com.zalnovex.nets.hcesdk.model.LifecycleManagementRequest;
import com.zalnovex.nets.hcesdk.model.LifecycleManagementResponse;
import com.zalnovex.nets.hcesdk.orm.DB;

import java.sql.SQLException;

public class LifecycleStatusCallback implements StatusCallback {

    public final StatusCallback callback;
    public final LifecycleManagementRequest request;

    public LifecycleStatusCallback(LifecycleContext context, LifecycleManagementRequest request,
                                   StatusCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void success(Object message) {
        LifecycleManagementResponse resp = (LifecycleManagementResponse) message;
        // Matched case-insensitively; a null response code counts as failure.
        if (resp.getRespCode() != null && resp.getRespCode().equalsIgnoreCase("00")) {
            try {
                DB.getInstance().updateCardStatus(
                        request.getAction(),
                        request.getIssuerID(),
                        request.getCardID());
            } catch (SQLException | DBNotInitialisedException e) {
                // A database error reports failure with a null message, and success is never sent.
                callback.failure(null);
                return;
            }
            callback.success(null);
        } else {
            callback.failure(null);
        }
    }

    @Override
    public void failure(Object message) {
        // The message must be a String or null; any other type throws ClassCastException.
        String _message = (String) message;
        callback.failure(_message);
    }
}
