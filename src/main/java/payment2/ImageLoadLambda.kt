/*
 * Called with an image URL for a PayNowWebActivity: it shows the page's loading state, then has
 * Glide fetch the image as a Bitmap. Glide reports to a QrImageTarget, whose result reaches a
 * ResultCallbackLambda for the same activity.
 */
package payment2

import appcontext.AppContextHolder
import com.bumptech.glide.Glide
import com.talrivex.client.intl.pay.strategy.impl.paynow.PayNowWebActivity
import payment3.QrImageSaver
import payment3.QrImageTarget

/**
 * Description: 加载url对应的图片并交给QrImageTarget保存，加载期间显示loading
 */
class ImageLoadLambda(
    val activity: PayNowWebActivity
) : Function1<String, Unit> {

    override fun invoke(url: String) {

        activity.webPageFragment.viewModel.postShowLoading()

        // The file name is fixed now, before the download starts.
        val target = QrImageTarget(ResultCallbackLambda(activity), QrImageSaver.buildQrFileName())

        val application = AppContextHolder.application
            ?: throw RuntimeException("application use illegal, init() first")

        // Tied to the application context, so Glide does not cancel the request with the
        // activity's lifecycle. submit() starts the load in the background, and only the listener
        // sees the result.
        Glide.with(application)
            .asBitmap()
            .load(url)
            .listener(target)
            .submit()
    }

}
