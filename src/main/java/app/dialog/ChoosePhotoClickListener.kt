package app.dialog

import android.content.Intent
import android.provider.MediaStore
import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * The photo picker's choose-an-existing-photo button: its case of the shared
 * app.home.relay.TypedClickListener, which hands that case here.
 */
class ChoosePhotoClickListener(val dialog: PhotoPickerDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        val intent = Intent("android.intent.action.PICK", null)
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        // Request code 2 identifies the album pick in the dialog's result handling.
        dialog.startActivityForResult(intent, 2)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
