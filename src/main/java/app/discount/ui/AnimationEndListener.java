/*
 * Animation listener bound to an order preview discount adjustment page: when an animation starts,
 * the page is made visible and its visibility-change callback, if one is set, is told the page is
 * shown. Repeat and end events do nothing.
 */
package app.discount.ui;

import android.view.View;
import android.view.animation.Animation;

import com.talrivex.client.intl.preview.view.adjust.OrderPreviewAdjustDiscountPage;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;

public final class AnimationEndListener implements Animation.AnimationListener {
    public final OrderPreviewAdjustDiscountPage page;

    public AnimationEndListener(OrderPreviewAdjustDiscountPage page) {
        this.page = page;
    }

    public final void onAnimationRepeat(@Nullable Animation animation) {
    }

    public final void onAnimationStart(@Nullable Animation animation) {
        // Visibility is set when the animation starts, so the page is visible for the whole
        // animation.
        this.page.setVisibility(View.VISIBLE);
        Function1<Boolean, Unit> visibilityChangeListener = this.page.getOnPageVisibilityChangeListener();
        // The callback is optional; without it only the visibility changes.
        if (visibilityChangeListener != null) {
            visibilityChangeListener.invoke(true);
        }
    }

    public final void onAnimationEnd(@Nullable Animation animation) {
    }
}
