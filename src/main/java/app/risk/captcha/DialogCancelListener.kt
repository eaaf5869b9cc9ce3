/*
 * Reports a cancel of the captcha dialog, such as a tap outside it, to the dialog's result
 * listener as onClose. Nothing happens while no listener is set.
 */
package app.risk.captcha

import android.content.DialogInterface

/**
 * 取消监听器
 */
class DialogCancelListener(private val dialog: ShumeiCaptchaDialog) : DialogInterface.OnCancelListener {

    /**
     * 取消
     */
    override fun onCancel(dialog: DialogInterface) {
        this.dialog.resultListener?.onClose()
    }

}
