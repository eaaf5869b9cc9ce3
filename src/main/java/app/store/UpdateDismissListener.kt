package app.store

import android.content.DialogInterface
import com.talrivex.client.intl.common.LaunchStatusManager

/**
 * The update dialog's dismiss: the launch's other dialogs and popups may show again.
 */
class UpdateDismissListener private constructor() : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        LaunchStatusManager.initialized = false
    }

    companion object {
        @JvmField
        val INSTANCE = UpdateDismissListener()
    }
}
