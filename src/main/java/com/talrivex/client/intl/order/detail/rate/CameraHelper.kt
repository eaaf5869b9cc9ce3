package com.talrivex.client.intl.order.detail.rate

import app.dialog.PhotoPickerDialog
import app.listener.UploadImageCallback

/**
 * The rating page's add-a-photo button: its case of the shared app.errors.ClickHandler, which hands
 * that case here. Opens the photo picker; each photo it returns is uploaded for the rating.
 */
object CameraHelper {
    /**
     * [count] is how many photos one pick adds: the picker returns one.
     */
    fun toSelectImageDialog(activity: RateActivity, count: Int) {
        // The activity label lets the upload callback receive the activity rather than the
        // dialog.
        activity.apply activity@{
            PhotoPickerDialog().apply {
                onPicked = UploadImageCallback(this@activity)
            }.show(supportFragmentManager, "selectPic")
        }
    }
}
