/*
 * Turns a dialog cancel into a result. When the owning CaptchaDialog has a callback, it receives
 * code 1001 with the message MessageTable gives for that code; without a callback the cancel is
 * ignored.
 */
package cn.zenbedex.captchalib.xooOoOOOX;

import android.content.DialogInterface;

import cn.zenbedex.captchalib.result.MessageTable;

class CancelListener implements DialogInterface.OnCancelListener {
    public final CaptchaDialog owner;

    public CancelListener(CaptchaDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (CaptchaDialog.getCallback(owner) != null) {
            CaptchaDialog.getCallback(owner).onResult(
                    1001,
                    MessageTable.messageFor(1001));
        }
    }
}
