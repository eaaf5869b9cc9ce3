/*
 * Helpers for photos: reading an image's EXIF rotation, choosing a photo cache folder, decoding a
 * content Uri at a reduced sample size, rotating a bitmap, and recompressing a bitmap as JPEG
 * toward a size cap before saving it. The methods share no state, but their outputs fit together:
 * getExifRotation yields the angle rotateBitmap takes, and getPhotoCacheDir and
 * createCompressFileName yield the folder and name compressToFile takes.
 */
package app.risk

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.media.ExifInterface
import android.net.Uri
import android.os.Environment
import appcontext.AppContextHolder
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date

object BitmapUtils {

    /**
     * 获取图片exifRotation
     * @param pStream InputStream
     * @return Int
     */
    fun getExifRotation(pStream: InputStream?): Int {
        // Stays 0 for normal orientation, a missing tag (default 1), flipped or transposed values,
        // or an IOException; pStream must not be null, since the NullPointerException from !! is
        // not caught here.
        var result = 0
        try {
            val exifInt: Int
            val exifInterface = ExifInterface(pStream!!)
            exifInt = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)
            when (exifInt) {
                ExifInterface.ORIENTATION_ROTATE_90 -> result = 90
                ExifInterface.ORIENTATION_ROTATE_180 -> result = 180
                ExifInterface.ORIENTATION_ROTATE_270 -> result = 270
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return result
    }

    fun getPhotoCacheDir(): String? {
        val context = AppContextHolder.requireApplication()
        // The external cache is chosen when external storage is mounted or built in; otherwise the
        // internal cacheDir is used.
        val cacheDirStr: String = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() || !Environment.isExternalStorageRemovable()) {
            context.externalCacheDir!!.path
        } else {
            context.cacheDir.path
        }
        // The returned path ends with a separator, so a file name can be appended directly.
        val result = "$cacheDirStr${File.separator}photo${File.separator}"
        val file = File(result)
        if (!file.exists()) {
            file.mkdirs()
        }
        return result
    }

    /**
     * 生成唯一的压缩文件名
     */
    fun createCompressFileName(): String {
        // A new formatter per call avoids sharing SimpleDateFormat across threads; SSSS pads
        // milliseconds to four digits (7 ms gives 0007), so names differ only between calls in
        // different milliseconds.
        val formatTime = SimpleDateFormat("yyyyMMddHHmmssSSSS")
        return "compress_" + "feedback" + "_" + formatTime.format(Date()) + ".jpg"
    }

    /**
     * 对bitmap进行缩放
     *
     * @param pUri         原始图片uri
     * @param pWidthTarget 缩放到目标宽
     * @return 缩放成功的bitmap
     */
    fun decodeSampledBitmap(pContext: Context, pUri: Uri?, pWidthTarget: Float, pHeightTarget: Float): Bitmap? {
        var bitmap: Bitmap? = null
        var inputStream: InputStream? = null
        try {
            val opts = BitmapFactory.Options()
            // The first pass reads only outWidth and outHeight; it consumes the stream, which is
            // why the Uri is opened a second time for the real decode.
            opts.inJustDecodeBounds = true
            inputStream = pContext.contentResolver.openInputStream(pUri!!)
            BitmapFactory.decodeStream(inputStream, null, opts)
            try {
                if (inputStream != null) {
                    inputStream.close()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Clearing the reference keeps the finally block from closing this already closed
            // stream again.
            inputStream = null
            var scale = 1
            val width = opts.outWidth
            val height = opts.outHeight
            // Only the longer side is checked; a square image is checked by its width. E.g. width 4000 and
            // target 1080 gives ceil(3.70) = 4.
            if (width >= height && width > pWidthTarget) {
                scale = Math.ceil((width * 1.0f / pWidthTarget).toDouble()).toInt()
            } else if (width < height && height > pHeightTarget) {
                scale = Math.ceil((height * 1.0f / pHeightTarget).toDouble()).toInt()
            }
            // Covers zero or negative targets, e.g. width 500 with target -100 gives ceil(-5) =
            // -5, reset here to 1; failed bounds decoding leaves both sizes at -1, so scale stays
            // 1.
            if (scale <= 0) {
                scale = 1
            }
            val bitmapOptions = BitmapFactory.Options()
            bitmapOptions.inJustDecodeBounds = false
            // BitmapFactory treats inSampleSize as a power of two, so a computed 3 decodes like 2
            // and the result can exceed the target.
            bitmapOptions.inSampleSize = scale
            bitmapOptions.inDither = false
            bitmapOptions.inPurgeable = true
            bitmapOptions.inInputShareable = true
            inputStream = pContext.contentResolver.openInputStream(pUri)
            bitmap = BitmapFactory.decodeStream(inputStream, null, bitmapOptions)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                inputStream?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Null when pUri is null, the Uri cannot be opened, or decoding fails.
        return bitmap
    }

    /**
     * 压缩 bitmap 质量，尝试压缩到100kb以内
     *
     * @return 压缩好的文件
     */
    fun compressToFile(pBitmap: Bitmap, pPath: String?, pName: String?): File? {
        val target = 102400
        val out: ByteArrayOutputStream = ByteArrayOutputStream()
        var file: File? = null
        try {
            // Quality steps 100, 90, …, 10, then 9, 8, …, 1; after the quality 1 attempt the loop
            // stops without resetting, so out keeps that output even if it is still over the cap.
            var options = 100
            var compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG
            while (true) {
                pBitmap.compress(compressFormat, options, out)
                if (out.toByteArray().size <= target) {
                    break
                }
                if (options > 10) {
                    options -= 10
                } else {
                    options--
                    if (options <= 0) break
                }
                // Without reset each attempt would append to the previous bytes and the size check
                // would never pass.
                out.reset()
                compressFormat = Bitmap.CompressFormat.JPEG
            }
            val compressFile = File(pPath, pName)
            if (ImageFileSaver.saveBytes(out.toByteArray(), compressFile.path)) {
                file = compressFile
            }
            // The finally block still closes out after this return.
            return file
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                out.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // Reached only after an exception, when file is still null.
        return file
    }

    /**
     * 根据角度旋转Bitmap图片
     */
    fun rotateBitmap(bmp: Bitmap?, angle: Float): Bitmap {
        // Rotates around the bitmap's centre and then shifts the result so it fills a new
        // ARGB_8888 bitmap; bmp is recycled, so the caller must use only the returned bitmap.
        val matrix = Matrix()
        matrix.setRotate(angle, bmp!!.width / 2f, bmp.height / 2f)
        val targetTX: Float = when (angle) {
            180f -> bmp.width.toFloat()
            270f -> 0f
            else -> bmp.height.toFloat()
        }
        /**
         * 旋转后图片左上角的目标位置
         * 1. angle == 90 目标坐标是（bmp.height，0）
         * 2. angle == 180 目标坐标是（bmp.width，bmp.height）
         * 3. angle == 270 目标坐标是（0，bmp.width）
         * 4. 其他角度目标坐标是（bmp.height，bmp.width）
         */
        val targetTY: Float = when (angle) {
            90f -> 0f
            180f -> bmp.height.toFloat()
            else -> bmp.width.toFloat()
        }
        // 将旋转后的位置移动到最左边
        matrix.postTranslate(targetTX - getRoateOriginX(matrix), targetTY - getRoateOriginY(matrix))
        // Width and height are swapped for 90 and 270 degrees and kept as they are for 180.
        val b2 = Bitmap.createBitmap(
                if (angle == 180f) bmp.width else bmp.height,
                if (angle == 180f) bmp.height else bmp.width,
                Bitmap.Config.ARGB_8888)
        val paint = Paint()
        val canvas = Canvas(b2)
        canvas.drawBitmap(bmp, matrix, paint)
        if (!bmp.isRecycled) {
            bmp.recycle()
        }
        return b2
    }

    /**
     * 获取旋转矩阵在X方向的平移量
     *
     * x = (x0 - centerX) * cos(r) - (y0 -centerY) * sin(r) +centerX
     * @param matrix    原来的旋转矩阵
     */
    private fun getRoateOriginX(matrix: Matrix): Float {
        // These are the formula above with x0 = 0 and y0 = 0, i.e. where the rotation sends the
        // origin.
        val matrixValue = FloatArray(9)
        matrix.getValues(matrixValue)
        return matrixValue[Matrix.MTRANS_X]
    }

    /**
     * 获取旋转矩阵在Y方向的平移量
     *
     * y = (x0 - centerX) * sin(r) + (y0 -centerY) * cos(r) +centerY
     * @param matrix    原来的旋转矩阵
     */
    private fun getRoateOriginY(matrix: Matrix): Float {
        val matrixValue = FloatArray(9)
        matrix.getValues(matrixValue)
        return matrixValue[Matrix.MTRANS_Y]
    }
}
