package payment3

import android.graphics.Bitmap
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Glide listener for a QR image load: saves the loaded bitmap to the gallery under [fileName]
 * (QrImageSaver) and reports whether it was saved; a failed load reports false.
 */
class QrImageTarget(
    private val callback: (Boolean) -> Unit,
    private val fileName: String
) : RequestListener<Bitmap> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
        callback(false)
        return false
    }

    override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        QrImageSaver.saveBitmap(resource, fileName, callback)
        return false
    }
}
