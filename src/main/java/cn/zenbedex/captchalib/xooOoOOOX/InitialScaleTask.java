/*
 * Runnable posted by CaptchaDialog.updateLayoutSize that applies the computed zoom percent to the
 * dialog's WebView, doing nothing if the dialog released it before the task runs.
 */
package cn.zenbedex.captchalib.xooOoOOOX;

class InitialScaleTask implements Runnable {
    public final int scale;
    public final CaptchaDialog dialog;

    public InitialScaleTask(CaptchaDialog dialog, int scale) {
        this.dialog = dialog;
        this.scale = scale;
    }

    @Override
    public void run() {
        if (CaptchaDialog.getWebView(this.dialog) != null) {
            CaptchaDialog.getWebView(this.dialog).setInitialScale(this.scale);
        }
    }
}
