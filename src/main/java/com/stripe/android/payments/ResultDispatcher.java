/*
 * Routes an activity result to one of two handlers chosen by kind. Kind 0 goes to the browser
 * launcher activity; every other kind goes to the flow controller.
 */
package com.stripe.android.payments;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.stripe.android.paymentsheet.PaymentOptionResult;
import com.stripe.android.paymentsheet.flowcontroller.DefaultFlowController;

public final class ResultDispatcher implements ActivityResultCallback {
    public final int kind;
    public final Object target;

    public ResultDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onActivityResult(Object object) {
        // Case 0 leaves the switch and falls to the StripeBrowserLauncherActivity call below. Any
        // other kind casts target to DefaultFlowController, so target's class must match kind.
        switch (this.kind)  {
            default: {
                ((DefaultFlowController) this.target).onPaymentOptionResult$paymentsheet_release((PaymentOptionResult) object);
                return;
            }
            case 0: 
        }
        StripeBrowserLauncherActivity.onResult((StripeBrowserLauncherActivity)this.target, (ActivityResult)object);
    }
}
