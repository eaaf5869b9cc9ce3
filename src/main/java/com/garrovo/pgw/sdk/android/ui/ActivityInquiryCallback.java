/*
 * Holds one object and plays two roles with it. As a transaction-status callback it forwards each
 * inquiry to a PaymentUIActivity. As a PreviewRefresher mapper it reads rows from a cursor and
 * reports them as dropped log events. The root must be of the type each role casts to, or that
 * role throws ClassCastException.
 */
package com.garrovo.pgw.sdk.android.ui;

import android.database.Cursor;

import com.garrovo.pgw.sdk.android.callback.PGWWebViewTransactionStatusCallback;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

import storage.PreviewRefresher;

final public class ActivityInquiryCallback implements PGWWebViewTransactionStatusCallback, PreviewRefresher.Mapper {
    public final Object root;

    public ActivityInquiryCallback(Object root) {
        this.root = root;
    }

    /**
     * Walks every remaining cursor row, reading column 0 as an int and column 1 as a string, and
     * records each row with the MAX_RETRIES_REACHED reason. It always returns null.
     */
    @Override
    public Object apply(Object input) {
        Cursor c = (Cursor) input;
        PreviewRefresher refresher = (PreviewRefresher) root;

        while(true) {
            if (!c.moveToNext()) {
                break;
            }

            int col1 = c.getInt(0);
            String msg = c.getString(1);
            refresher.recordLogEventDropped(col1, LogEventDropped.Reason.MAX_RETRIES_REACHED, msg);
        }
        return null;
    }

    @Override
    public void onInquiry(String paymentToken) {
        PaymentUIActivity.forwardInquiry((PaymentUIActivity) this.root, paymentToken);
    }
}
