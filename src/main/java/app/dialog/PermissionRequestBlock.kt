/*
 * Configures a permission request so that the picker starts the image-capture intent with request
 * code 1 once all permissions are granted, which PhotoPickerDialog handles as a camera photo,
 * while rationale and denial do nothing.
 */
package app.dialog

import android.content.Intent
import android.provider.MediaStore
import permission.PermissionCallbackHolder

/** Permission-request block that opens the camera once all permissions are granted. */
class PermissionRequestBlock(
    private val picker: PhotoPickerDialog,
) : (PermissionCallbackHolder) -> Unit {
    override fun invoke(cb: PermissionCallbackHolder) {
        cb.allGrantedAction = {
            picker.startActivityForResult(
                Intent(MediaStore.ACTION_IMAGE_CAPTURE),
                1,
            )
        }
        cb.setRationaleAction(NoOpListConsumer)
        cb.setDeniedAction(NoOpListAction)
    }
}
