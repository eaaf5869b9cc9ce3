/*
 * Delivers failure code 9004 to the verifier's callback, but only if no result was delivered yet
 * and the dialog was not dismissed. The dialog is closed with the same code first, even when no
 * callback is set.
 */
package cn.zenbedex.captchalib;

import cn.zenbedex.captchalib.constant.MessageTable;
import cn.zenbedex.captchalib.report.EventReporter;

class FailureReportTask implements Runnable {

    public final CaptchaVerifier state;

    public FailureReportTask(CaptchaVerifier state) {
        this.state = state;
    }

    @Override
    public void run() {
        if (!state.resultDelivered) {
            if (!state.dismissed) {
                state.closeDialog(9004);
                if (state.callback != null) {
                    state.eventTracker.addEvent(EventReporter.EVENT_TYPE_END, CaptchaVerifier.decodeBase64Xor(""), false).send();
                    String msg = MessageTable.getMessage(9004);
                    // With detail enabled and a token present, the token is appended straight
                    // after the message with no separator.
                    if (CaptchaVerifier.isIncludeDetail(state) && CaptchaVerifier.getToken(state) != null) {
                        msg = new StringBuilder().append(msg).append(CaptchaVerifier.getToken(state)).toString();
                    }
                    state.callback.onFailed(9004, msg);
                }
            }
        }
    }
}
