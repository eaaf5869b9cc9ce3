/*
 * Thin progress bar that paints a rectangle over progress percent of its width and animates that
 * value instead of following page progress exactly. setWebProgress is the entry point. The first
 * value below 95 starts a linear crawl toward 95, and a value of 95 or more starts the finishing
 * animation, which runs to 100 while fading and then hides and resets the view in endListener. The
 * durations and state are static, so all instances share them.
 */
package com.lorsalin.lib.lkwebkit.common.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

public class WebProgress extends FrameLayout {
    public static int normalDuration = 5000;
    public static int finishDuration = 450;
    // 0: idle, 1: animating, 2: finishing
    public static int state;
    public Animator animator;
    public int viewWidth = 0;
    public boolean finished = false;
    public float progress = 0.0F;
    public ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public final void onAnimationUpdate(ValueAnimator valueAnimator) {
            float floatValue = (Float) valueAnimator.getAnimatedValue();
            WebProgress.this.progress = floatValue;
            WebProgress.this.invalidate();
        }
    };
    public AnimatorListenerAdapter endListener = new AnimatorListenerAdapter() {
        @Override
        public final void onAnimationEnd(Animator animation) {
            WebProgress webProgress = WebProgress.this;
            // Only a finishing run that reached 100 hides the bar and restores full alpha after
            // the fade. Any end, finishing or not, sets state back to 0.
            if (state == 2 && webProgress.progress == 100.0F) {
                webProgress.setVisibility(View.GONE);
                webProgress.progress = 0.0F;
                webProgress.setAlpha(1.0F);
            }
            state = 0;
        }
    };
    public Paint paint = new Paint();
    public int color = Color.parseColor("#2f7de1");
    public int defaultHeight;

    public WebProgress(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.paint.setAntiAlias(true);
        this.paint.setColor(this.color);
        this.paint.setDither(true);
        this.paint.setStrokeCap(Paint.Cap.SQUARE);
        this.viewWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Converts 3dp to pixels with +0.5 rounding: density 2.75 gives 8.25 + 0.5 = 8.75,
        // truncated to 8.
        this.defaultHeight = (int) (3 * this.getContext().getResources().getDisplayMetrics().density + 0.5F);
    }

    public final void animateProgress(boolean finish) {
        float target = finish ? 100.0F : 95.0F;
        if (this.animator != null && this.animator.isStarted()) {
            this.animator.cancel();
        }
        float start = this.progress;
        if (start == 0.0F) {
            start = 1e-08F;
        }
        this.progress = start;
        if (!finish) {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(start, target);
            // The duration scales with the part left below 95. Progress 0 gives 0.95 * 5000 = 4750
            // ms, and progress 50 gives 0.45 * 5000 = 2250 ms.
            float remaining = 1.0F - this.progress / 100.0F - 0.05F;
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.setDuration((long) (remaining * normalDuration));
            valueAnimator.addUpdateListener(this.updateListener);
            valueAnimator.start();
            this.animator = valueAnimator;
        } else {
            ValueAnimator segment = null;
            // Below 95, a catch-up segment runs first for remaining * finishDuration, so progress
            // 50 gives 0.45 * 450, truncated to 202 ms. The DecelerateInterpolator set last
            // replaces the linear one.
            if (start < 95.0F) {
                segment = ValueAnimator.ofFloat(start, 95.0F);
                float remaining = 1.0F - this.progress / 100.0F - 0.05F;
                segment.setInterpolator(new LinearInterpolator());
                segment.setDuration((long) (remaining * finishDuration));
                segment.setInterpolator(new DecelerateInterpolator());
                segment.addUpdateListener(this.updateListener);
            }
            // The 630 ms fade and the 500 ms run from 95 to 100 play together, so the bar reaches
            // 100 before it is fully transparent and the set ends after 630 ms.
            ObjectAnimator fadeOut = ObjectAnimator.ofFloat(this, "alpha", new float[]{1.0F, 0.0F});
            fadeOut.setDuration(630L);
            ValueAnimator complete = ValueAnimator.ofFloat(95.0F, 100.0F);
            complete.setDuration(500L);
            complete.addUpdateListener(this.updateListener);
            AnimatorSet set = new AnimatorSet();
            set.playTogether(fadeOut, complete);
            if (segment != null) {
                AnimatorSet sequence = new AnimatorSet();
                sequence.play(set).after(segment);
                set = sequence;
            }
            set.addListener(this.endListener);
            set.start();
            this.animator = set;
        }
        state = 1;
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // super.dispatchDraw is not called, so only the bar is drawn; a width of 1080 at progress
        // 50 fills 540 px.
        float ratio = this.progress / 100.0F;
        canvas.drawRect(0.0F, 0.0F, Float.valueOf(this.getWidth()).floatValue() * ratio, this.getHeight(), this.paint);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.animator != null && this.animator.isStarted()) {
            this.animator.cancel();
            this.animator = null;
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {}

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MIN_VALUE equals MeasureSpec.AT_MOST. Under AT_MOST, the width is capped at the
        // screen width and the height falls back to defaultHeight; EXACTLY and UNSPECIFIED use the
        // given sizes.
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        this.setMeasuredDimension(widthMode == Integer.MIN_VALUE
                && widthSize > this.getContext().getResources().getDisplayMetrics().widthPixels
                ? this.getContext().getResources().getDisplayMetrics().widthPixels : widthSize,
                heightMode == Integer.MIN_VALUE ? this.defaultHeight : heightSize);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = this.getMeasuredWidth();
        int screenWidth = this.getContext().getResources().getDisplayMetrics().widthPixels;
        // Durations scale with the bar width so the bar keeps roughly the same pixel speed. A 540
        // px bar on a 1080 px screen gives ratio 0.5, so 2500 ms and 225 ms, while full width or
        // wider keeps 5000 and 450.
        if (this.viewWidth >= screenWidth) {
            finishDuration = 450;
            normalDuration = 5000;
        } else {
            float ratio = this.viewWidth / Float.valueOf(screenWidth);
            normalDuration = (int) (5000.0F * ratio);
            finishDuration = (int) (ratio * 450.0F);
        }
    }

    public void setColor(int color) {
        this.color = color;
        this.paint.setColor(color);
    }

    public void setColor(String color) {
        this.setColor(Color.parseColor(color));
    }

    public void setProgress(int progress) {
        this.setProgress(Float.valueOf(progress).floatValue());
    }

    public void setProgress(float progress) {
        // With nothing animating, 100 hides the bar at once. For other values, GONE (8) is undone
        // with VISIBLE (0).
        if (state == 0 && progress == 100.0f) {
            this.setVisibility(8);
            return;
        }
        if (this.getVisibility() == 8) {
            this.setVisibility(0);
        }
        // Values below 95 only make sure the bar is visible and leave the crawl to run. At 95 or
        // more, a finish starts unless one is already marked with state 2.
        if (progress < 95.0f) {
            return;
        }
        if (state != 2) {
            this.animateProgress(true);
        }
    }

    public void setWebProgress(int currentProgress) {
        // finished is set by the first value in 0..94 and cleared by any other value. That first
        // value resets progress to 0 and starts the crawl, and later ones only pass through
        // setProgress.
        if (currentProgress >= 0 && currentProgress < 95) {
            if (!this.finished) {
                this.finished = true;
                this.setVisibility(View.VISIBLE);
                this.progress = 0.0f;
                this.animateProgress(false);
                return;
            }
            this.setProgress(currentProgress);
            return;
        }
        // Values of 95 or more and negative values arrive here. state is set to 2 after
        // setProgress, overriding the 1 set by animateProgress, so endListener recognizes the
        // finishing run and later calls do not restart it.
        this.setProgress(currentProgress);
        this.finished = false;
        state = 2;
    }
}
