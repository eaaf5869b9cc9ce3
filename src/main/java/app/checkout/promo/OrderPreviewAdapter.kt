/*
 * Binds product rows of an order preview in a RecyclerView. Each row shows a name, an image, a
 * discount badge, a quantity and a price, inside a swipe layout that reveals edit and delete
 * actions. onCreateViewHolder inflates the row, and ProductViewHolder looks up its views once.
 * onBindViewHolder then fills those views from the ProductItemModel's ShowProduct and hides rows
 * that have no model or product. Each bound swipe layout is registered with the shared
 * swipeManager under its position, and dragEnabled decides whether the row can be dragged.
 */
package app.checkout.promo

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import itemview.BaseViewAdapter
import app.order.preview.PriceFormatter
import app.preview.model.ProductItemModel
import app.text.loadImage
import com.bumptech.glide.Glide
import com.talrivex.client.i.R
import com.talrivex.client.intl.common.widget.ProductImageView
import com.talrivex.client.intl.preview.bean.ShowProduct
import com.talrivex.client.intl.preview.widget.SwipeRevealLayout
import com.talrivex.client.intl.preview.widget.SwipeStateRegistry
import com.lorsalin.lib.lki18n.LKI18nKit

class OrderPreviewAdapter:BaseViewAdapter() {
   var editAction: ((View, ShowProduct) -> Unit)? = null
    var deleteAction: ((View, ShowProduct) -> Unit)? = null
    val swipeManager = SwipeStateRegistry()
    /**
     * Read on each bind, so a change reaches rows on screen only when they are bound again.
     */
    var dragEnabled: Boolean = true

    init {
        // Set once in init so the flag is in place before any row is bound to the registry.
        swipeManager.exclusive = true
    }
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): RecyclerView.ViewHolder = ProductViewHolder(
        inflater.inflate(
            R.layout.item_product, parent, false
        )
    )

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, model: Any) {
        val holder = viewHolder as ProductViewHolder
        // A null model falls through to the hidden-row branch below, while a non-null model of
        // another type makes this cast throw ClassCastException.
        val itemModel = model as ProductItemModel?
        val product: ShowProduct? = itemModel?.showProduct

        if (null == itemModel || null == product) {
            holder.itemView.visibility = View.GONE
            return
        }
        // Holders are recycled, so a row hidden earlier for a missing product must be made visible
        // again here.
        holder.itemView.visibility = View.VISIBLE
        val context: Context = holder.itemView.context.applicationContext
        // isShowLine must be non-null or the !! throws; false makes the divider INVISIBLE, so it
        // keeps its space instead of collapsing.
        holder.bottomView.visibility =
            if (itemModel.isShowLine!!) View.VISIBLE else View.INVISIBLE
        holder.nameText.text = product.spuName
        holder.descText.text = product.skuName
        // Both image views start hidden so only the one picked by type shows: type 0 uses the
        // product image view, and any other type uses the combo card loaded through Glide.
        holder.productImage.visibility = View.GONE
        holder.comboImage.visibility = View.GONE
        if (product.type == 0) {
            holder.productImage.visibility = View.VISIBLE
            holder.productImage.setIconImage(product.breviaryPicUrl)
        } else {
            holder.comboImage.visibility = View.VISIBLE
            // The placeholder drawable shows in comboIcon until the loaded image replaces it.
            Glide.with(context).load(product.breviaryPicUrl)
                .placeholder(R.drawable.icon_combo_default).into(holder.comboIcon)
        }

        // Any missing field of the tag is passed on as an empty string.
        if (null != product.sugarTag) {
            holder.productImage.showSugarLevel(
                product.sugarTag?.markImageUrl ?: "",
                product.sugarTag?.nutritionGradeQuantity ?: "",
                product.sugarTag?.numericSymbol ?: ""
            )
        } else {
            holder.productImage.hideSugarLevel()
        }

        // Badge text and icon are set in layers, and later ones win: discountDesc, then
        // levelIdentification, then "Free" for text; the voucher icon for discountType 4, then
        // levelImage, then the gift icon. A gift with discountType 4 and a levelImage ends with
        // the gift icon and "Free".
        holder.discountText.text = product.discountDesc
        if (product.discountType == 4) {
            //优惠券
            holder.discountIcon.visibility = View.VISIBLE
            holder.discountIcon.setImageResource(R.drawable.icon_voucher)
        }
        if (!product.levelImage.isNullOrEmpty()) {
            holder.discountIcon.visibility = View.VISIBLE
            holder.discountIcon.loadImage(product.levelImage)
        }

        if (!product.levelIdentification.isNullOrEmpty()) {
            holder.discountText.text = product.levelIdentification
        }
        if (!product.levelColor.isNullOrEmpty()) {
            // levelColor must be a string that Color.parseColor accepts, or it throws
            // IllegalArgumentException.
            holder.discountText.setTextColor(Color.parseColor(product.levelColor))
        }

        holder.deleteButton.visibility = View.VISIBLE
        holder.deleteContainer.visibility = View.VISIBLE
        // For a gift the delete button collapses and its container turns INVISIBLE, keeping its
        // space, while giftCanEdit == 1 decides whether the edit action shows.
        if (product.beGift) {
            holder.discountIcon.visibility = View.VISIBLE
            holder.discountIcon.setImageResource(R.drawable.icon_gift)
            holder.discountText.text = "Free"

            holder.deleteButton.visibility = View.GONE
            holder.deleteContainer.visibility = View.INVISIBLE
            if (product.giftCanEdit == 1) holder.editContainer.visibility = View.VISIBLE
            else holder.editContainer.visibility = View.GONE
        }
        holder.countText.text = "x ${product.num}"
        // When both prices match, only the sales price shows. Otherwise the sales price takes the
        // second color and initialPrice appears struck through, so sales 8 with initial 10 shows 8
        // beside a struck-out 10.
        if (product.salesPrice == product.initialPrice) {
            holder.priceReal.setTextColor(-0xcccccd)
            holder.priceReal.text = PriceFormatter.formatPrice((product.salesPrice.toDouble()), null)
            holder.priceOrigin.visibility = View.GONE
        } else {
            holder.priceReal.setTextColor(-0x6a8cf)
            holder.priceReal.text = PriceFormatter.formatPrice((product.salesPrice).toDouble(), null)
            holder.priceOrigin.visibility = View.VISIBLE
            holder.priceOrigin.text = PriceFormatter.formatPrice((product.initialPrice).toDouble(), null)
            // Assigning flags replaces whatever flags the paint had with exactly these two.
            holder.priceOrigin.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        }

        // The key is the holder's layout position as a string, so the row at position 3 registers
        // under "3".
        swipeManager.bind(holder.swipeLayout, holder.layoutPosition.toString())
        holder.swipeLayout.setLockDrag(!dragEnabled)
        // New listeners are made on every bind, each holding this adapter, the holder and the
        // current product, so a recycled row acts on the product it now shows.
        holder.editContainer.setOnClickListener(
            ProductEditClickListener(this, holder, product)
        )
        // The container and the button both get a ProductClickListener, so a tap on either is
        // handled the same way.
        holder.deleteContainer.setOnClickListener(
            ProductClickListener(this, holder, product)
        )
        holder.deleteButton.setOnClickListener(
            ProductClickListener(this, holder, product)
        )

        // Localized button labels, "----" when the key is missing
        holder.editText.text = LKI18nKit.getString("order_preview_product_edit", "----")
        holder.deleteText.text = LKI18nKit.getString("order_preview_product_remove", "----")

    }
    /**
     * Looks up every child view once when the holder is created, so binding does no findViewById
     * calls.
     */
    class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameText: TextView = itemView.findViewById(R.id.tv_product_name)
        val descText: TextView = itemView.findViewById(R.id.tv_product_desc)
        val productImage: ProductImageView = itemView.findViewById(R.id.v_product_img)
        val comboImage: CardView = itemView.findViewById(R.id.v_combo_img)
        val discountIcon: ImageView = itemView.findViewById(R.id.iv_discount_desc)
        val discountText: TextView = itemView.findViewById(R.id.tv_discount_desc)
        val countText: TextView = itemView.findViewById(R.id.tv_product_count)
        val priceReal: TextView = itemView.findViewById(R.id.tv_product_price_real)
        val priceOrigin: TextView = itemView.findViewById(R.id.tv_product_price_origin)
        val swipeLayout: SwipeRevealLayout = itemView.findViewById(R.id.srl_root)
        val editContainer: LinearLayout = itemView.findViewById(R.id.lL_edit)
        val deleteContainer: LinearLayout = itemView.findViewById(R.id.iv_delete_container)
        val deleteButton: LinearLayout = itemView.findViewById(R.id.lL_delete)
        val editText: TextView = itemView.findViewById(R.id.tv_product_edit)
        val deleteText: TextView = itemView.findViewById(R.id.tv_product_delete)
        val comboIcon: ImageView = itemView.findViewById(R.id.iv_combo_img)
        val bottomView: View = itemView.findViewById(R.id.bottom_view)
    }
}
