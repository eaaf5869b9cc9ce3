package app.dialog

import android.view.View
import app.permission.askPermissionsWithDesc
import com.lorsalin.lib.lki18n.LKI18nKit
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * The photo picker's take-a-photo button: its case of the shared app.observers.SimpleClickListener,
 * which hands that case here. Asks for the camera, then opens it (PermissionRequestBlock).
 */
class TakePhotoClickListener(val dialog: PhotoPickerDialog) : View.OnClickListener {
    override fun onClick(it: View) {
        val message: String = LKI18nKit.getString("perm_read_file", "----")
        // The fallback text is used when the localized string is missing.
        askPermissionsWithDesc(dialog, message, arrayOf("android.permission.CAMERA"), PermissionRequestBlock(dialog))
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }
}
