/*
 * Forwards each picked image file to the rate screen's view model, which uploads it.
 */
package app.listener

import com.talrivex.client.intl.order.detail.rate.RateActivity
import java.io.File

/**
 * 选取图片后上传
 */
class UploadImageCallback(private val activity: RateActivity) : (File) -> Unit {
    override fun invoke(file: File) {
        activity.viewModel.upLoadImage(file)
    }
}
