package wk

/**
 * A shown dialog that its opener can close: [close] runs the dismiss callback first, [dismiss]
 * only removes the dialog.
 */
interface DialogController {

    fun close()

    fun dismiss()

    fun setOnDismissCallback(callback: () -> Unit)
}
