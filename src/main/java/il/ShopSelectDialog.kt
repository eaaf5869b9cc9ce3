/*
 * Shows a bottom sheet that lists the shops in shopList and reports the tapped shop through
 * onShopSelected. setupView binds the views, sets the localized title and "more" texts, wires the
 * close and "more" buttons, and then calls renderShops. Each row gets a ClickDispatcher of kind 0,
 * which ignores a click within 800 ms of the previous one; otherwise it calls onShopSelected and
 * dismisses the dialog. renderShops clears the container first, so it can be called again after
 * shopList changes.
 */
package il

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.talrivex.client.intl.menu.databinding.DialogSelectDeptItemBinding
import com.talrivex.client.intl.menu.shopbean.ShopBean
import com.quamera.nofsdk.R
import com.lorsalin.lib.lki18n.LKI18nKit
import app.dialog2.BaseBottomSheetDialog
import java.text.DecimalFormat

class ShopSelectDialog : BaseBottomSheetDialog(com.talrivex.client.i.R.layout.dialog_select_dept) {
    lateinit var titleView: TextView
    var contentList: LinearLayout? = null
    lateinit var close: ImageView
    lateinit var moreText: TextView
    var shopList: List<ShopBean>? = null

    var onShopSelected: ((ShopBean) -> Unit)? = null
    var onCloseAction: (() -> Unit)? = null

    override fun getWindowAnimationStyle(): Int = com.talrivex.client.i.R.style.PopupEnterBottomExitTopAnimation
    override fun getWidthRatio(): Float = 1f
    override fun getDimAmount(): Float = 0.54f

    override fun setupView(view: View) {
        titleView = view.findViewById(R.id.title)
        contentList = view.findViewById(R.id.content)
        close = view.findViewById(com.talrivex.client.i.R.id.close)
        moreText = view.findViewById(com.talrivex.client.i.R.id.more)

        titleView.text = LKI18nKit.getString("menu_so_close_to_you", "----")
        moreText.text = LKI18nKit.getString("menu_more_stores", "----")

        // The close button dismisses the dialog first and only then runs onCloseAction.
        close.setOnClickListener {
            dismissDialog()
            onCloseAction?.invoke()
        }

        // The "more" text only dismisses the dialog and fires no callback.
        moreText.setOnClickListener { dismissDialog() }
        renderShops()
    }

    fun renderShops() {
        // Without a context no row can be inflated, so nothing is cleared or drawn.
        if (context == null) return
        // If shopList is null, the old rows are still removed and the list stays empty.
        contentList?.removeAllViews()
        val inflater = LayoutInflater.from(context)
        shopList?.forEach { shop ->
            val itemBinding = DialogSelectDeptItemBinding.inflate(inflater, contentList, false)
            // A null shopNo leaves empty parentheses, so the row reads as "Name()".
            itemBinding.storeName.text = "${shop.shopName}(${shop.shopNo ?: ""})"

            // Distances from 1 km on are shown in km, shorter ones in m
            val distanceStr = shop.distance?.let {
                // For example, 2.34 becomes "2.3km" and 0.4567 becomes 456.7 m, shown as "457m". A
                // null distance shows "0m".
                if (it >= 1) {
                    "${DecimalFormat("0.0").format(shop.distance)}km"
                } else {
                    "${DecimalFormat("0").format(shop.distance!! * 1000)}m"
                }
            } ?: "0m"
            itemBinding.storeDistance.text = distanceStr

            itemBinding.root.setOnClickListener(ClickDispatcher(this, shop, 0))
            contentList?.addView(itemBinding.root)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    companion object {
        @JvmField
        val defaultIndex = 0
    }
}
