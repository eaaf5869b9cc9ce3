package app.store

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.talrivex.client.intl.update.model.AppUpdateObj
import updatedialog.UpdateDialog

/**
 * Takes the user to the update's download address (the store page).
 */
class UpdateDialogCallback(val activity: Activity) : UpdateDialog.Listener {
    override fun onUpdate(update: AppUpdateObj) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(update.address)))
    }
}
