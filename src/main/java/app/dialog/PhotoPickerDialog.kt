/*
 * Offers a bottom sheet to choose an existing photo or take a new one, and turns the result into a
 * compressed image file passed to onPicked. setupView sets the three row labels and attaches their
 * listeners. Camera results (request code 1) and gallery results (code 2) arrive in
 * onActivityResult. Each path builds a Bitmap, compresses it into the photo cache directory,
 * recycles it and hands the file on, after which the dialog closes.
 */
package app.dialog

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import app.dialog2.BaseBottomSheetDialog
import app.risk.BitmapUtils
import app.risk.ScreenSize
import com.talrivex.client.i.R
import com.talrivex.client.intl.order.databinding.DialogSelectPicBinding
import com.lorsalin.lib.lki18n.LKI18nKit
import java.io.File

class PhotoPickerDialog : BaseBottomSheetDialog(R.layout.dialog_select_pic) {

    lateinit var binding: DialogSelectPicBinding
    var onPicked: ((File) -> Unit)? = null

    override fun setupView(view: View) {
        binding = DialogSelectPicBinding.bind(view)
        binding.tvTitle1.setText(LKI18nKit.getInstance().doGetString("choose_existing_photo", "----"))
        binding.tvTitle2.setText(LKI18nKit.getInstance().doGetString("take_phone", "----"))
        binding.tvCancel.setText(LKI18nKit.getInstance().doGetString("common_cancel", "----"))

        binding.tvCancel.setOnClickListener(PhotoPickerCancelListener(this))
        binding.tvTitle1.setOnClickListener(ChoosePhotoClickListener(this))
        binding.tvTitle2.setOnClickListener(TakePhotoClickListener(this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed result returns before dismissDialog, so the sheet stays open.
        if (resultCode != Activity.RESULT_OK) return
        var file: File? = null
        if (requestCode == REQUEST_TAKE_PHOTO) {
            // The capture intent is started without an output URI, so the picture comes back as a
            // Bitmap in the "data" extra; if it is missing, no file is made and onPicked is
            // skipped.
            val bitmap = data?.getParcelableExtra<Bitmap>("data")
            try {
                if (bitmap != null) {
                    val compressed = BitmapUtils.compressToFile(
                        bitmap,
                        BitmapUtils.getPhotoCacheDir(),
                        BitmapUtils.createCompressFileName(),
                    )
                    // The source bitmap is recycled only after compression has written it out.
                    if (!bitmap.isRecycled) bitmap.recycle()
                    file = compressed
                }
            } catch (e: Exception) {
                // A failure is only logged, and file stays null, so onPicked is skipped but the
                // dialog still closes.
                e.printStackTrace()
            } finally {
                System.gc()
            }
            file?.let { onPicked?.invoke(it) }
        } else if (requestCode == REQUEST_SELECT_PHOTO) {
            // A selection without a URI returns early and leaves the dialog open.
            val uri = data?.data ?: return
            val context = requireContext()
            try {
                // The EXIF rotation is read before decoding, and a positive value rotates the
                // decoded bitmap so the saved file matches it.
                val orientation = BitmapUtils.getExifRotation(context.contentResolver.openInputStream(uri))
                val size = ScreenSize.size()
                // Decoding is sampled against the two values from ScreenSize.size(), passed as
                // floats, which keeps the bitmap near screen size.
                var bitmap = BitmapUtils.decodeSampledBitmap(context, uri, size[0].toFloat(), size[1].toFloat())
                if (orientation > 0) {
                    bitmap = BitmapUtils.rotateBitmap(bitmap, orientation.toFloat())
                }
                if (bitmap != null) {
                    val compressed = BitmapUtils.compressToFile(
                        bitmap,
                        BitmapUtils.getPhotoCacheDir(),
                        BitmapUtils.createCompressFileName(),
                    )
                    if (!bitmap.isRecycled) bitmap.recycle()
                    file = compressed
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                System.gc()
            }
            file?.let { onPicked?.invoke(it) }
        }
        // This runs for both request codes and for any other code, whether or not a file was
        // produced.
        dismissDialog()
    }

    companion object {
        /**
         * Each request code is a getter that is computed on every read, and it must match the code
         * used to start its intent.
         */
        private val REQUEST_TAKE_PHOTO
            get() = 1
        private val REQUEST_SELECT_PHOTO
            get() = 2
    }
}
