package ui.click

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.order.preview.PriceFormatter
import com.alibaba.android.arouter.launcher.ARouter
import com.lorsalin.lib.lki18n.LKI18nKit
import com.talrivex.client.intl.voucher.bean.UserVoucherResult
import com.talrivex.client.intl.voucher.bean.VoucherBean
import com.talrivex.client.intl.voucher.databinding.FragmentVoucherBinding
import com.talrivex.client.intl.voucher.databinding.ItemVoucherBinding
import com.talrivex.client.intl.voucher.databinding.ViewVoucherListFooterBinding
import com.talrivex.client.intl.voucher.databinding.ViewVoucherListHeaderBinding

/**
 * The voucher page's list of the member's vouchers, added by VoucherActivity with the voucher
 * result under "data" once the member holds vouchers: a header with the title, the count and the
 * top-up button (the voucher pack purchase), the vouchers, and a footer that opens the expired ones.
 */
class VoucherOrderFragment : Fragment() {
    companion object {
        /** the request code of the voucher pack purchase that the top-up button opens */
        @JvmField
        val requestCode = 1001
    }

    var binding: FragmentVoucherBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentVoucherBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val data = arguments?.getSerializable("data") as UserVoucherResult? ?: UserVoucherResult()
        binding!!.rvVoucherList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding!!.rvVoucherList.adapter = VoucherListAdapter(data)
    }

    /** the header (view type 0), one row per voucher (1) and the footer (2) */
    class VoucherListAdapter(val data: UserVoucherResult) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val vouchers: List<VoucherBean> = data.voucherList ?: emptyList()

        override fun getItemCount(): Int = vouchers.size + 2

        override fun getItemViewType(position: Int): Int = when (position) {
            0 -> 0
            itemCount - 1 -> 2
            else -> 1
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val root = when (viewType) {
                0 -> ViewVoucherListHeaderBinding.inflate(inflater, parent, false).root
                2 -> ViewVoucherListFooterBinding.inflate(inflater, parent, false).root
                else -> ItemVoucherBinding.inflate(inflater, parent, false).root
            }
            root.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return object : RecyclerView.ViewHolder(root) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (getItemViewType(position)) {
                0 -> ViewVoucherListHeaderBinding.bind(holder.itemView).apply {
                    tvMyVoucherTitle.text = data.myVoucherTitle
                    tvStrVoucherLeft.text = data.myVoucherSubTitle
                    tvVoucherNum.text = "${data.totalVoucherNum} ${data.voucherUnit}".trim()
                    rlBanner.root.visibility = View.GONE
                    btnTopUp.text = LKI18nKit.getString("voucher_purchase_title", "----")
                    btnTopUp.setOnClickListener(VoucherBuyClickListener.INSTANCE)
                }
                2 -> ViewVoucherListFooterBinding.bind(holder.itemView).apply {
                    tvActionGoInvalid.text = LKI18nKit.getString("voucher_invalid_list_title", "----")
                    tvActionGoInvalid.setOnClickListener { ARouter.getInstance().build("/voucher/invalid").navigation() }
                }
                else -> ItemVoucherBinding.bind(holder.itemView).apply {
                    val voucher = vouchers[position - 1]
                    tvVoucherFaceValue.text = PriceFormatter.formatCurrencyText(voucher.couponDenomination)
                    tvVoucherName.text = voucher.couponName
                    tvVoucherExpireTime.text = voucher.expireLabel
                    btUse.visibility = View.GONE
                    vModifier.visibility = View.GONE
                    tvTag.visibility = View.GONE
                    tvVoucherCount.visibility = View.GONE
                }
            }
        }
    }
}
