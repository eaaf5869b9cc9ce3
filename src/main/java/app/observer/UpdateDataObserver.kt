package app.observer

import androidx.lifecycle.Observer
import app.store.UpdateDialogCallback
import app.store.UpdateDismissListener
import com.talrivex.client.intl.MainActivity
import com.talrivex.client.intl.common.LaunchStatusManager
import com.talrivex.client.intl.update.model.AppUpdateObj
import updatedialog.UpdateDialog

/**
 * The main page's observer of the version check: [type] 0 is MainActivity's case of the shared
 * DispatchingObserver, which hands that case here.
 */
class UpdateDataObserver(val target: Any?, val type: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (type) {
                0 -> {
                    val activity = target as MainActivity
                    val result = value as AppUpdateObj?
                    result?.let {
                        // Shown for a forced or optional upgrade; a null result or neither flag
                        // shows nothing.
                        if (it.force == true || it.upgrade == true) {
                            val updateDialog = UpdateDialog(activity, it)
                            updateDialog.listener = UpdateDialogCallback(activity)
                            updateDialog.setOnDismissListener(UpdateDismissListener.INSTANCE)
                            updateDialog.show()
                            // Records the dialog in LaunchStatusManager so other launch steps can
                            // see the update dialog is up.
                            LaunchStatusManager.initialized = true
                            LaunchStatusManager.launchStatus = LaunchStatusManager.LaunchStatus.UPDATE_DIALOG_SHOWING
                        }
                    }
                    return
                }
        }
    }
}
