/*
 * Routes each ValueAnimator frame to one of two static update handlers, chosen by the kind fixed
 * at construction. The target is cast to that handler's type, so a mismatched kind and target
 * fails with ClassCastException on the first frame.
 */
package app.animation;

import android.animation.ValueAnimator;

import com.talrivex.client.intl.share.ShareActivity;
import com.stripe.android.view.ViewWidthAnimator;

public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    // Selects which target's update handler to run.
    public final int kind;
    public final Object target;

    public AnimatorUpdateDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.kind) {
            case 0:
                ShareActivity.updateExitAnimation((ShareActivity) this.target, valueAnimator);
                return;
            // Every kind other than 0 lands here, not only 1.
            default:
                ViewWidthAnimator.a((ViewWidthAnimator) this.target, valueAnimator);
                return;
        }
    }
}
