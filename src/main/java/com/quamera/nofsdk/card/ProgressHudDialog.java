/*
 * Progress overlay dialog. showProgressHud builds it from the NETSProgressHUD style and
 * progress_hud layout and hides the message view when the text is null or empty. It blocks
 * dismissal by touching outside, applies the caller's cancelability and cancel listener, centers
 * and lightly dims the window, then shows the dialog and returns it so the caller can dismiss it.
 * The spinner animation starts when window focus changes.
 */
package com.quamera.nofsdk.card;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamera.nofsdk.R;

public class ProgressHudDialog extends Dialog {

    public ProgressHudDialog(Context context, int theme) {
        super(context, theme);
    }

    public static ProgressHudDialog showProgressHud(Context context, CharSequence message,
                                                    boolean isCustomerCancellable, DialogInterface.OnCancelListener cancelListener) {

        ProgressHudDialog dialog = new ProgressHudDialog(context, R.style.NETSProgressHUD);

        dialog.setTitle("");
        dialog.setContentView(R.layout.progress_hud);
        if (message == null || message.length() == 0) {
            dialog.findViewById(R.id.message).setVisibility(View.GONE);
        } else {
            TextView txt = (TextView) dialog.findViewById(R.id.message);
            txt.setText(message);
        }
        dialog.setCanceledOnTouchOutside(false);
        // Only when this flag is true can the back key cancel the dialog and invoke
        // cancelListener.
        dialog.setCancelable(isCustomerCancellable);
        dialog.setOnCancelListener(cancelListener);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;

        WindowManager.LayoutParams lp1 = dialog.getWindow().getAttributes();
        // The dim amount runs from 0 (no dimming) to 1 (fully dark); 0.2 leaves the screen behind
        // clearly visible.
        lp1.dimAmount = 0.2f;
        dialog.getWindow().setAttributes(lp1);
        dialog.show();

        return dialog;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on every focus change, gained or lost. The layout's spinner background must be an
        // AnimationDrawable, or the cast throws.
        ImageView imageView = (ImageView) findViewById(R.id.spinnerImageView);
        AnimationDrawable spinner = (AnimationDrawable) imageView.getBackground();
        spinner.start();
    }
}
