/*
 * Lists vouchers that can no longer be used, all in the same dimmed style. Each row shows face
 * value, name and an expiry line, with a grey left background, a hidden use button and 70%
 * opacity. A null voucherList shows no rows. A tap on a row's tip icon goes through
 * VoucherTipClickListener to onTipClick.
 */
package voucher

import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import appcontext.AppContextHolder
import com.talrivex.client.i.R
import com.talrivex.client.intl.voucher.bean.VoucherBean
import com.talrivex.client.intl.voucher.databinding.ItemVoucherBinding
import com.lorsalin.lib.lki18n.LKI18nKit
import java.text.SimpleDateFormat
import java.util.Date
import app.order.preview.PriceFormatter

class InvalidVoucherAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * getItemCount treats null as empty, so onBindViewHolder's !! only runs when the list is set.
     */
    var voucherList: List<VoucherBean>? = null

    /**
     * Follows the default locale and time zone. SimpleDateFormat is not thread-safe, and here it
     * is only used from onBindViewHolder.
     */
    private val dateFormat = SimpleDateFormat("dd/MM/yyyy")

    var onTipClick: ((View, VoucherBean) -> Unit)? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Inflates with the application context, not the parent's context.
        val inflater = LayoutInflater.from(AppContextHolder.requireApplication())
        val binding = ItemVoucherBinding.inflate(inflater, parent, false)
        return VoucherViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val voucherHolder = holder as VoucherViewHolder
        val voucher: VoucherBean = voucherList!!.get(position)
        val binding = voucherHolder.binding

        //金额面值
        binding.tvVoucherFaceValue.setText(
            PriceFormatter.formatCurrencyText(
                voucher.couponDenomination
            )
        )

        //优惠券名字
        binding.tvVoucherName.setText(voucher.couponName)

        //过期
        if (!voucher.expireLabel.isNullOrBlank()) {
            // A non-blank label is shown as is, in the view's current text color. Otherwise the
            // row shows grey text: a localized prefix (falling back to "----"), a space, then the
            // expiry millis as day/month/year.
            binding.tvVoucherExpireTime.setText(voucher.expireLabel)
        } else {
            binding.tvVoucherExpireTime.setTextColor(0xFF858585.toInt())
            binding.tvVoucherExpireTime.setText(
                LKI18nKit.getString(
                    "voucher_date_expire_desc",
                    "----"
                ) + " " + if (voucher.expireTime != null) {
                    // If formatting fails, the date part is empty, leaving only the prefix and a
                    // space.
                    try {
                        dateFormat.format(
                            Date(
                                voucher.expireTime!!
                            )
                        )
                    } catch (e: Exception) {
                        ""
                    }
                } else ""
            )
        }

        //区分背景
        val invalidBackground = AppContextHolder.requireApplication().getResources()
            .getDrawable(R.drawable.bg_rect_babyblue_solid_12_top_left)?.mutate() as GradientDrawable?
        invalidBackground!!.setColor(-0x1E1E1F)
        // The drawable was mutated before its color was set, so recoloring it does not change
        // other users of the same resource.
        binding.rlVoucherLeftContainer.setBackground(invalidBackground)

        binding.btUse.setVisibility(View.GONE)
        binding.root.setAlpha(0.7f)

        // 设置最后一个bottomMargin
        val layoutParams = binding.root.layoutParams
        // The cast assumes the root was laid out by a RecyclerView.
        val marginLayoutParams: ViewGroup.MarginLayoutParams =
            layoutParams as RecyclerView.LayoutParams
        // Only the last row gets a 12 dp bottom margin, rounded. At density 3 that is 36 + 0.5 =
        // 36.5, so 36 px. Other rows are reset to 0 because holders are reused.
        if (getItemCount() - 1 == position) {
            marginLayoutParams.bottomMargin =
                (Resources.getSystem().getDisplayMetrics().density * 12 + 0.5f).toInt()
        } else {
            marginLayoutParams.bottomMargin = 0
        }

        // Each bind installs a new listener tied to this row's voucher.
        binding.ivVoucherTip.setOnClickListener(VoucherTipClickListener(this, binding, voucher))
    }

    override fun getItemCount(): Int {
        return if (voucherList == null) 0 else voucherList!!.size
    }
}
