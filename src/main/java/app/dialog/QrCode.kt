/*
 * Encodes a non-empty string as a QR code with ZXing and shows it in the given ImageView. It uses
 * UTF-8, the highest error correction level and a one-module margin, and the bitmap has one pixel
 * per module. Null or empty input leaves the ImageView unchanged.
 */
package app.dialog

import android.graphics.Bitmap
import android.widget.ImageView
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter

//---- qrcode helper

fun renderQrCode(im3: ImageView, s: String?) {
    if (s != null && s.isNotEmpty()) {
        val writer = QRCodeWriter()
        val hints: MutableMap<EncodeHintType, Any> = HashMap(16)
        hints[EncodeHintType.CHARACTER_SET] = "utf-8"
        hints[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H //---- high
        hints[EncodeHintType.MARGIN] = 1 //---- margin
        // Sizes of 0 give the code at its natural size; the matrix dimensions are read back below.
        val bitMatrix: BitMatrix = writer.encode(s, BarcodeFormat.QR_CODE, 0, 0, hints)
        val w = bitMatrix.width
        val h = bitMatrix.height
        // Pixels are stored row by row at index y * w + x, so on a 25 by 25 matrix the module at x
        // 3, y 2 lands at index 53.
        val pixels = IntArray(w * h)
        (0 until h).forEach { y ->
            (0 until w).forEach { x ->
                pixels[y * w + x] = if (bitMatrix[x, y]) 0x000000 else 0xffffffff.toInt()
            }
        }
        // Offset 0 and stride w match that layout. RGB_565 ignores alpha, so the 0x000000 entries
        // draw black and the others white.
        val bitmap = Bitmap.createBitmap(pixels, 0, w, w, h, Bitmap.Config.RGB_565)
        im3.setImageBitmap(bitmap)
    }
}
