package app.observers2

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import app.util.DensityUtils
import com.bumptech.glide.Glide
import com.talrivex.client.intl.order.databinding.ActivityRateBinding
import com.talrivex.client.intl.order.detail.rate.RateActivity

/**
 * An uploaded photo of the rating page (ObserverDispatcher's branch 1): its url joins the selected
 * images, which are shown as thumbnails.
 */
class RateImageObserver(val target: RateActivity) : Observer<String> {
    override fun onChanged(t: String) {
        val b: RateActivity = target

        val data = t
        val viewVar = (b.binding as ActivityRateBinding).ratePicImage
        // The row is cleared and rebuilt from selectedImages on every update, so the new path
        // is appended first and every thumbnail, old and new, is re-added once.
        viewVar.removeAllViews()
        b.selectedImages.add(data)
        b.selectedImages.forEach { path ->
            val imageCardView = CardView(b)
            imageCardView.radius = DensityUtils.dpToPx(b, 12f).toFloat()
            val params = LinearLayout.LayoutParams(
                DensityUtils.dpToPx(b, 80f),
                DensityUtils.dpToPx(b, 80f)
            )
            imageCardView.cardElevation = 0f  // 取消卡片的阴影
            params.marginEnd = DensityUtils.dpToPx(b, 10f)
            val imageView = ImageView(b)
            imageCardView.layoutParams = params
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            Glide.with(b)
                .load(path)
                .into(imageView)
            imageCardView.addView(imageView)
            (b.binding as ActivityRateBinding).ratePicImage.addView(imageCardView)
        }
        // The add button is hidden once the third image is added; nothing here shows it again
        // or blocks a fourth add.
        if (b.selectedImages.size == 3) {
            (b.binding as ActivityRateBinding).rateAddImage.visibility = View.GONE
        }

        // Submit is enabled only for rateLevel 2 with a selected label whose canSubmitMsg is 1
        // and non-empty input text; otherwise the button state is left as it was.
        if (b.rateLevel == 2) {
            b.selectedLabel?.let {
                if (it.canSubmitMsg == 1) {
                    val length = (b.binding as ActivityRateBinding).rateInput.text.length
                    if (length > 0) {
                        (b.binding as ActivityRateBinding).submitButton.isEnabled = true
                    }
                }
            }
        }
    }
}
