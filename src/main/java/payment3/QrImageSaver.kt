/*
 * Saves a PNG image into the device's shared picture collection through MediaStore, either from a
 * Bitmap with a callback or from base64 text as a suspend call that returns a Boolean. Both paths
 * fill the same ContentValues: display name and MIME type, then a relative path under Pictures on
 * Android Q and later, or an absolute path under DCIM on older versions. Each inserts a row with
 * the resolver from AppContextHolder, opens an output stream on the returned Uri and compresses at
 * quality 100. buildQrFileName gives a timestamped name that callers can pass in as the picture
 * name.
 */
package payment3

import android.annotation.SuppressLint
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Base64
import appcontext.AppContextHolder
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object QrImageSaver {

    /**
     * A single shared formatter, and its pattern sets the timestamp part of buildQrFileName.
     */
    val dateFormat = SimpleDateFormat("dd-MM-yyyy_HH:mm:ss")

    /**
     * 构建二维码图片文件名
     */
    @SuppressLint("SimpleDateFormat")
    fun buildQrFileName(): String {
        // Example output: "Talrivex_05-03-2024_14:07:09_PAY_NOW_QR.png". The dashes and colons come
        // straight from the date pattern.
        return "Talrivex_${dateFormat.format(Date())}_PAY_NOW_QR.png"
    }

    /**
     * 保存本地图片到相册
     * @param function 结果回调
     */
    fun saveBitmap(bitmap: Bitmap, qrPicName: String, function: ((success: Boolean) -> Unit)?) {
        // Any exception, including a missing context, reaches the callback as false and is not
        // thrown to the caller.
        try {
            // 设置图片参数
            val uri: Uri?
            val imageParams = ContentValues()
            imageParams.put(MediaStore.Images.Media.DISPLAY_NAME, qrPicName)  // 名字
            imageParams.put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            if (Build
                    .VERSION.SDK_INT >= Build
                    .VERSION_CODES.Q
            ) {
                // From Q on, the provider places the file from RELATIVE_PATH, so no absolute path
                // is given.
                imageParams.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)  // 路径
            } else {
                // Before Q the full path goes in DATA; a name of a.png becomes the external
                // storage root, then DCIM, then a.png.
                imageParams.put(
                    MediaStore.Images.Media.DATA, Environment
                        .getExternalStorageDirectory().path + File.separator + Environment.DIRECTORY_DCIM +
                            File.separator + qrPicName
                )                               // 路径
            }

            uri = (AppContextHolder.context ?: throw RuntimeException("application use illegal, init() first"))
                .contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    imageParams
                )
            // When insert returns null, uri.toString() is "null", so this check passes and the
            // null assertion below throws; the catch then reports false.
            if (TextUtils.isEmpty(uri.toString())) {
                function?.invoke(false)
                return
            }
            val outputStream =
                (AppContextHolder.context ?: throw RuntimeException("application use illegal, init() first"))
                    .contentResolver.openOutputStream(uri!!)
            // PNG is lossless, so the encoder ignores the quality of 100; the result tells whether
            // the bitmap was written to the stream.
            val success = bitmap.compress(
                Bitmap.CompressFormat.PNG, 100,
                outputStream
            )
            // The callback runs on the caller's thread, because this function does no thread
            // switching.
            function?.invoke(success)
        } catch (e: Exception) {
            e.printStackTrace()
            function?.invoke(false)
        }
    }


    /**
     * 保存 base64 图片到相册
     * @return `true` 保存成功  `false` 保存失败
     */
    suspend fun saveBase64Image(base64: String, picName : String): Boolean {
        // The ContentValues setup and the row insert run on the calling dispatcher, and only
        // decoding and writing move to IO.
        return try {
            val uri: Uri?
            val imageParams = ContentValues()
            imageParams.put(MediaStore.Images.Media.DISPLAY_NAME, picName)  // 名字
            imageParams.put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            if (Build
                    .VERSION.SDK_INT >= Build
                    .VERSION_CODES.Q
            ) {
                imageParams.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)  // 路径
            } else {
                imageParams.put(
                    MediaStore.Images.Media.DATA, Environment
                        .getExternalStorageDirectory().path + File.separator + Environment.DIRECTORY_DCIM +
                            File.separator + picName
                )                               // 路径
            }

            uri = (AppContextHolder.context ?: throw RuntimeException("application use illegal, init() first"))
                .contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    imageParams
                )
            if (TextUtils.isEmpty(uri.toString())) {
                return false
            }

            // Failures inside this block, such as malformed base64 or bytes that do not decode to
            // an image (a null bitmap), give false here and do not reach the outer catch.
            val result = withContext(Dispatchers.IO) {
                return@withContext try {
                    val decode = Base64.decode(base64, Base64.DEFAULT)
                    val outputStream =
                        (AppContextHolder.context ?: throw RuntimeException("application use illegal, init() first"))
                            .contentResolver.openOutputStream(uri!!)
                    val bitmap = BitmapFactory.decodeByteArray(decode,0 ,decode.size)
                    bitmap.compress(Bitmap.CompressFormat.PNG,100, outputStream)
                } catch (e: Throwable) {
                    false
                }
            }

            // Comparing with true turns the block's result into a plain Boolean.
            result == true

        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }


}
