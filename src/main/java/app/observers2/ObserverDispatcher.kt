package app.observers2

import com.talrivex.client.intl.preview.PreviewAddressObserver
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.core.view.children
import androidx.lifecycle.Observer
import com.talrivex.client.i.R
import com.talrivex.client.intl.common.objs.DeliveryAddressObj
import com.talrivex.client.intl.menu.shopbean.ShopBean
import com.talrivex.client.intl.common.view.QuantityModifyView
import com.talrivex.client.intl.order.databinding.ActivityRateBinding
import com.talrivex.client.intl.order.databinding.FragmentOrderListCouponBinding
import com.talrivex.client.intl.order.detail.rate.RateActivity
import com.talrivex.client.intl.preview.OrderPreviewActivity
import com.talrivex.client.intl.preview.databinding.ActivityOrderPreviewBinding
import com.talrivex.client.intl.voucher.VoucherActivity
import com.talrivex.client.intl.voucher.VoucherListObserver
import com.talrivex.client.intl.voucher.bean.UserVoucherResult
import com.talrivex.client.intl.voucher.databinding.FragmentVoucherPurchaseBinding
import com.talrivex.client.intl.voucher.databinding.ItemVoucherBinding
import com.talrivex.client.intl.voucher.purchase.VoucherPurchaseFragment
import com.talrivex.client.intl.voucher.purchase.VoucherLimitObserver
import com.talrivex.client.intl.voucher.purchase.VoucherPurchaseModel
import com.talrivex.client.intl.voucher.purchase.bean.PurchaseVoucherBean
import com.stripe.android.googlepaylauncher.GooglePayLauncher
import com.stripe.android.googlepaylauncher.GooglePayLauncherActivity
import com.stripe.android.paymentsheet.PaymentSheetActivity
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel
import app.util.DensityUtils
import order.coupon.OrderListCouponFragment
import appcontext.AppContextHolder

// Routes LiveData updates to one of several screens, chosen by [branch].
class ObserverDispatcher(val target: Any, val branch: Int) : Observer<Any?> {
    /**
     * The cast of target must match branch: each branch casts target to one screen type, so a
     * mismatched pair throws ClassCastException on the first update.
     */
    override fun onChanged(t: Any?) {
        when (branch) {
            0 -> NearbyShopsObserver(target as MenuTabFragment).onChanged(t as List<ShopBean>?)
            1 -> {
                val b: RateActivity = target as RateActivity

            val data = t as String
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
                com.bumptech.glide.b_2.c(b).h(b)
                    .d(path)
                    .B(imageView)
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
            2 -> {
                (target as OrderListCouponFragment).setLoadMoreFinish(t as Int?)
}
            3 -> PreviewAddressObserver(target, 3).onChanged(t)
            4 -> VoucherListObserver(target as VoucherActivity).onChanged(t as UserVoucherResult)
            5 -> VoucherLimitObserver(target as VoucherPurchaseFragment).onChanged(t as String?)
            6 -> {
                val b: GooglePayLauncherActivity = target as GooglePayLauncherActivity

            val data = t as GooglePayLauncher.Result
            GooglePayLauncherActivity.l(b, data)

}
            else -> {
                val b: PaymentSheetActivity = target as PaymentSheetActivity

            val data = t as BaseSheetViewModel.Event
            PaymentSheetActivity.F(b, data)

}
        }
    }
}
