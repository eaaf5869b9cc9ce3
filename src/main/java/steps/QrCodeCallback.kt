package steps

import android.graphics.BitmapFactory
import com.talrivex.client.intl.pay.strategy.impl.torrovan.paynow.activity.PayNowQrCodeActivity
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/**
 * Loads the PayNow QR image from the gateway's QR URL into the QR page; a failed download leaves
 * the image empty while the page keeps asking for the payment's result.
 */
class QrCodeCallback(private val activity: PayNowQrCodeActivity) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
    }

    override fun onResponse(call: Call, response: Response) {
        val bytes = response.body?.bytes() ?: return
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return
        activity.runOnUiThread {
            activity.binding.imgQrCode.setImageBitmap(bitmap)
        }
    }
}
