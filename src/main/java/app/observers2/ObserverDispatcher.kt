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
import com.talrivex.client.intl.voucher.bean.UserVoucherResult
import com.talrivex.client.intl.voucher.databinding.ActivityVoucherBinding
import com.talrivex.client.intl.voucher.databinding.FragmentVoucherPurchaseBinding
import com.talrivex.client.intl.voucher.databinding.ItemVoucherBinding
import com.talrivex.client.intl.voucher.purchase.VoucherPurchaseFragment
import com.talrivex.client.intl.voucher.purchase.VoucherPurchaseModel
import com.talrivex.client.intl.voucher.purchase.bean.PurchaseVoucherBean
import com.stripe.android.googlepaylauncher.GooglePayLauncher
import com.stripe.android.googlepaylauncher.GooglePayLauncherActivity
import com.stripe.android.paymentsheet.PaymentSheetActivity
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel
import app.util.DensityUtils
import order.coupon.OrderListCouponFragment
import appcontext.AppContextHolder
import voucherorder.VoucherOrderFragment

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
            4 -> {
                val b: VoucherActivity = target as VoucherActivity

            val data = t as UserVoucherResult
            (b.binding as ActivityVoucherBinding).tvTitleBarText.text = data.myVoucherTitle
            val managerVar = b.supportFragmentManager
            val transaction =
                androidx.fragment.app.a_2(managerVar)
            // With no vouchers the purchase fragment is created once; if it already exists the
            // method returns before committing, so the transaction is discarded.
            if (data.voucherList == null || data.voucherList!!.isEmpty()) {
                b.purchaseFragment?.let { return }

                b.purchaseFragment = VoucherPurchaseFragment()
                var bundle = Bundle()
                bundle.putSerializable("banner", true)
                // "from" is passed through from the launching intent, defaulting to 1 when absent.
                bundle.putInt("from", b.intent.getIntExtra("from", 1))
                b.purchaseFragment!!.arguments = bundle
                transaction.i(R.id.fl_content, b.purchaseFragment!!, null, 1)
            } else {
                // The voucher list fragment is added only once; later updates with vouchers reuse
                // it rather than adding a second copy to the same container.
                if (b.voucherHelper == null) {
                    b.voucherHelper = VoucherOrderFragment()
                    var bundle = Bundle()
                    bundle.putSerializable("data", data)
                    b.voucherHelper!!.arguments = bundle
                    transaction.b(R.id.fl_content, b.voucherHelper!!)
                }

                // The purchase fragment is acted on only when it is currently added, so a fragment
                // that was never attached is not touched.
                b.purchaseFragment?.let { if (it.isAdded) transaction.j(b.purchaseFragment!!) }
            }
            // Every path that reaches here commits exactly one transaction, even when no operation
            // was queued.
            transaction.g()

}
            5 -> {
                val b: VoucherPurchaseFragment = target as VoucherPurchaseFragment

            val data = t as String?
            val application = AppContextHolder.application
                ?: throw RuntimeException("application use illegal, init() first")
            // The message is shown before the rollback below, and a null message is still passed
            // to the toast.
            Toast.makeText(application, data, Toast.LENGTH_SHORT).show()
            (b.viewModel as VoucherPurchaseModel).let { viewModel ->
                viewModel.voucherConfig.value?.let {
                    // 找到任意一个 检查项
                    val checkedItem = it.voucherItemList?.
                    find{it.lastAmount != null };
                    if (checkedItem != null) {
                        // Only the first item with a pending lastAmount is restored: its amount
                        // goes back to lastAmount and the pending value is cleared, so a repeat
                        // update finds nothing to undo.
                        checkedItem.amount =  checkedItem.lastAmount!!
                        checkedItem.lastAmount = null
                        (b.binding!! as FragmentVoucherPurchaseBinding).llVoucherPurchase.apply {
                            for ((i, v) in children.withIndex()) {
                                // Each row's tag is expected to hold its PurchaseVoucherBean and
                                // R.id.tag_binding its item binding; a row without them throws
                                // here.
                                val bean = v.tag as PurchaseVoucherBean
                                if (bean == checkedItem) {
                                    val lastBinding = v.getTag(R.id.tag_binding) as ItemVoucherBinding
                                    // The loop stops at the first matching row, so only that row's
                                    // quantity control is reset to the restored amount.
                                    QuantityModifyView.resetWithCount(lastBinding.vModifier, checkedItem.amount)
                                    break
                                }
                            }
                        }
                    }
                }
            }

}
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
