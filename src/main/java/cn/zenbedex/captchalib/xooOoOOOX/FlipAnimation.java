/*
 * Endless 3D flip: each one-second linear cycle turns the view a full 360 degrees around its
 * vertical axis, with the pivot and timing set when the animation is initialized against the
 * view's size.
 */
package cn.zenbedex.captchalib.xooOoOOOX;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

public class FlipAnimation extends Animation {
    private int centerX;
    private int centerY;
    private final Camera camera = new Camera();

    @Override // android.view.animation.Animation
    public void applyTransformation(float interpolatedTime, Transformation outTransformation) {
        Matrix matrix = outTransformation.getMatrix();
        this.camera.save();
        // Time from 0 to 1 maps to 0 to 360 degrees. Translating by the negative centre before the
        // rotation and back after it makes the view spin about that point rather than its top-left
        // corner.
        this.camera.rotateY(interpolatedTime * 360.0f);
        this.camera.getMatrix(matrix);
        matrix.preTranslate(-this.centerX, -this.centerY);
        matrix.postTranslate(this.centerX, this.centerY);
        this.camera.restore();
    }

    @Override // android.view.animation.Animation
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // Both centre coordinates use half the width, e.g. 80 for a 160px view; a repeat count of
        // -1 means the animation never stops on its own.
        int center = width / 2;
        this.centerX = center;
        this.centerY = center;
        setDuration(1000L);
        setInterpolator(new LinearInterpolator());
        setRepeatCount(-1);
    }
}
