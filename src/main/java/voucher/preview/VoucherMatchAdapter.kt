/*
 * Binds voucher match products into recycler rows showing name, SKU, original price and a voucher
 * line. Each row takes one of two styles, chosen by whether a voucher number is present: a grey
 * regular 12dp "not used" message, or the voucher name with a red 16dp discount in the
 * din_condensed_bold font. A row click goes to a VoucherProductClickListener built with this
 * adapter and the product.
 */
package voucher.preview

import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import appcontext.AppContextHolder
import androidx.core.content.res.ResourcesCompat
import app.order.preview.PriceFormatter
import com.talrivex.client.i.R
import com.talrivex.client.intl.preview.bean.VoucherMatchProduct
import com.talrivex.client.intl.preview.databinding.ItemVoucherMatchBinding
import com.lorsalin.lib.lki18n.LKI18nKit

class VoucherMatchAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var clickListener: ((v: View, p: VoucherMatchProduct) -> Unit)? = null

    /**
     * Assigning a list does not notify the adapter; the caller has to trigger the refresh.
     */
    var products: List<VoucherMatchProduct>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemVoucherMatchBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VoucherMatchViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return products?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as VoucherMatchViewHolder
        val product = products!![position]

        holder.binding.tvProductName.text = product.productName
        holder.binding.tvProductDesc.text = product.skuName
        holder.binding.tvProductPrice.text = PriceFormatter.formatPrice(product.productOriginPrice, null)
        holder.binding.tvVoucherInfo.text = product.coffeeVoucherName

        val coffeeVoucherNo = product.coffeeVoucherNo
        // A null, empty or whitespace-only voucher number counts as no voucher applied.
        if (coffeeVoucherNo.isNullOrBlank()) {
            holder.binding.tvVoucherInfo.text =
                LKI18nKit.getInstance().doGetString("order_preview_voucher_not_used_title", "----")
            holder.binding.tvDiscountInfo.text =
                LKI18nKit.getInstance().doGetString("order_preview_voucher_not_used", "----")
            // Both branches set every style property, so a recycled holder never keeps the other
            // branch's look.
            holder.binding.tvDiscountInfo.setTextColor(0xff858585.toInt())
            holder.binding.tvDiscountInfo.typeface = Typeface.DEFAULT
            holder.binding.tvDiscountInfo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        } else {
            holder.binding.tvVoucherInfo.text = LKI18nKit.getInstance().doGetString(
                "order_preview_voucher_used_splicing", "----", product.coffeeVoucherName.toString()
            )
            // A null discountDegree falls back to 0.0 before formatting with the "-" argument.
            holder.binding.tvDiscountInfo.text = PriceFormatter.formatPrice(product.discountDegree ?: 0.0, "-")
            holder.binding.tvDiscountInfo.setTextColor(0xfff95731.toInt())
            // Throws if the application holder was never initialised, since the font lookup needs
            // a context.
            val application = AppContextHolder.application
                ?: throw RuntimeException("application use illegal, init() first")
            holder.binding.tvDiscountInfo.typeface = ResourcesCompat.getFont(application, R.font.din_condensed_bold)
            holder.binding.tvDiscountInfo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        }

        holder.binding.root.setOnClickListener(VoucherProductClickListener(this, product))
    }
}
