/*
 * Feeds a RecyclerView menu list from a flat list of Product rows, where each row's itemViewType
 * picks its layout. getItemViewType turns folded normal and package rows into an empty placeholder
 * type, onCreateViewHolder inflates the matching binding, and onBindViewHolder fills it from the
 * row's bean: prices, tags, sold-out dimming, headers, second-level kind titles with fold toggles,
 * and category banners. Product taps go to the ProductClickListener, fold toggles go through
 * FoldClickListener, and banner taps open a route, throttled by the shared lastClickTime.
 * productList must be filled before binding, since both getItemViewType and onBindViewHolder index
 * it directly by position.
 */
package app.menu.product

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.StrikethroughSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.order.preview.PriceFormatter

import widget.ArrowIconBinder

import account.AccountManager
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import router.RouterHolder
import com.talrivex.client.i.R
import com.talrivex.client.intl.common.widget.ProductImageView
import com.talrivex.client.intl.menu.databinding.ItemMenuProductBannerBinding
import com.talrivex.client.intl.menu.databinding.ItemMenuProductBinding
import com.talrivex.client.intl.menu.databinding.ItemMenuProductEndGroupBinding
import com.talrivex.client.intl.menu.databinding.ItemMenuProductPackageBinding
import com.talrivex.client.intl.menu.databinding.ItemMenuProductSecondBinding
import com.talrivex.client.intl.menu.databinding.ItemMenuProductStartGroupBinding
import com.talrivex.client.intl.menu.databinding.ItemSpaceViewBinding
import com.talrivex.client.intl.menu.product.Product
import com.talrivex.client.intl.menu.product.bean.ProductBean
import com.talrivex.client.intl.menu.product.view.ProductHeaderLayout
import com.lorsalin.lib.lki18n.LKI18nKit

import java.math.RoundingMode
import java.text.DecimalFormat

import androidx.core.content.res.ResourcesCompat

/**
 * clickListener is handed to each normal, package and header holder when it is created; the bind
 * code later reads the listener from the holder, not from this field.
 */
class ProductAdapter(val clickListener: ProductClickListener) :RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    /**
     * The setter only assigns the list and does not notify the RecyclerView, so a direct
     * assignment needs its own notify call; replaceData does both.
     */
    var productList: ArrayList<Product> = ArrayList()
        set(value)  {
            field=value
        }

    /**
     * Shown after the currency whenever a price is null, in place of a PriceFormatter result.
     */
    private var zeroPrice = "0.00"

    /** the last banner tap that was let through */
    private var lastClickTime = 0L

    companion object {
        /**
         * Tag sizes in dp, converted to pixels at bind time by rounding; at density 3, padding 6
         * becomes (18 + 0.5).toInt() = 18 px and margin 4 becomes 12 px.
         */
        const val TEXT_TAG_PADDING = 6
        const val TEXT_TAG_MARGIN = 4
        const val TEXT_TAG_CORNER = 6
    }

    /**
     * 商品点击回调
     */
    interface ProductClickListener{
        /**
         * Both calls in this adapter are guarded by maxAmount > 0, so sold-out rows never reach
         * this method.
         */
        fun onProductClick(product: ProductBean, userSubscribe: Boolean)
        fun onFoldClick(position: Int)
    }


    /**
     * context is kept so tag ImageViews and TextViews can be created during bind.
     */
    class NormalProductViewHolder(binding: ItemMenuProductBinding, listener: ProductClickListener) :
        RecyclerView.ViewHolder(binding.root) {
        val binding=binding
        val listener=listener
        val context=binding.root.context

        /**
         * The condensed font is applied once per holder here, so rebinding a recycled holder does
         * not reload it.
         */
        init {
                val typeFace = ResourcesCompat.getFont(itemView.context, R.font.din_condensed_bold)
                binding.discountPrice.typeface = typeFace
                binding.price.typeface = typeFace
        }

    }

    //套餐item
    class PackageProductViewHolder(binding: ItemMenuProductPackageBinding, listener: ProductClickListener) :
        RecyclerView.ViewHolder(binding.root) {
        val binding=binding
        val listener=listener

        /**
         * Only the package price gets the condensed font; the other texts keep their layout fonts.
         */
        init {
                val typeFace = ResourcesCompat.getFont(itemView.context, R.font.din_condensed_bold)
                binding.packagePrice.typeface = typeFace

        }
    }

    /**
     * Wraps a ProductHeaderLayout built in code rather than an inflated binding.
     */
    class HeaderProductViewHolder(productHeaderLayout: ProductHeaderLayout, listener: ProductClickListener) :
        RecyclerView.ViewHolder(productHeaderLayout) {
        val headerLayout: ProductHeaderLayout = productHeaderLayout
        val listener=listener
    }

    class SecondKindViewHolder(binding: ItemMenuProductSecondBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val binding=binding
    }

    class BannerViewHolder(binding: ItemMenuProductBannerBinding) :
        RecyclerView.ViewHolder(binding.root) {
        var bannerBinding = binding
    }

    /**
     * Holds an empty View with no content, so a folded row shows nothing while keeping its
     * position in the list.
     */
    class PlaceholderViewHolder(context: Context) : RecyclerView.ViewHolder(View(context))


    class StartGroupViewHolder(binding: ItemMenuProductStartGroupBinding) :
        RecyclerView.ViewHolder(binding.root) {
        //橱窗分块
    }

    class EndGroupViewHolder(binding: ItemMenuProductEndGroupBinding) :
        RecyclerView.ViewHolder(binding.root) {
        //橱窗分块
    }

    /**
     * 根据索引获取商品
     */
    fun getProductAt(position: Int): Product {
        // Any position outside 0 until size, such as -1 or size itself, yields a new empty Product
        // instead of throwing.
        return if (position in 0 until productList.size) {
            productList[position]
        } else {
            Product()
        }

    }

    fun replaceData(list: List<Any?>) {
        // Nulls and non-Product entries are dropped by filterIsInstance, and the result is copied
        // into a new ArrayList before a full refresh.
        productList = ArrayList(list.filterIsInstance<Product>())
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return productList.size
    }

    override fun getItemViewType(position: Int): Int {
        // Codes in use: 0 normal, 1 package, 2 header, 3 folded placeholder, 5 banner, 6 group
        // start, 7 group end, 8 second kind, 666 space.
        var viewType = productList[position].itemViewType
        // 折叠的普通商品和套餐使用空占位视图
        if (productList[position].isFold && (viewType == 0 || viewType == 1)) {
            // For example, a package row (type 1) with isFold true reports 3 and gets a
            // PlaceholderViewHolder. Clearing isFold restores type 1, so a real package holder is
            // created on the next bind.
            viewType = 3
        }
        return viewType
    }


    /**
     * Each branch inflates a layout without attaching it to parent; RecyclerView attaches it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val from = LayoutInflater.from(parent.context)
        val holder: RecyclerView.ViewHolder
        when (viewType) {
            0 -> {
                holder = NormalProductViewHolder(
                    ItemMenuProductBinding.inflate(from, parent, false),
                    clickListener
                )

            }
            1 -> {
                holder = PackageProductViewHolder(
                    ItemMenuProductPackageBinding.inflate(from, parent, false),
                    clickListener
                )
            }
            2 -> {
                // The header view is created in code, so it gets full-width, wrap-content
                // RecyclerView layout params here instead of from an XML parent.
                holder =
                    HeaderProductViewHolder(ProductHeaderLayout(parent.context).also { it.layoutParams =
                        RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    }, clickListener)
            }
            //折叠商品占位
            3 -> {
                holder =
                    PlaceholderViewHolder(parent.context)
            }
            //分类横幅
            5 -> {
                holder = BannerViewHolder(
                    ItemMenuProductBannerBinding.inflate(from, parent, false)
                )
            }
            //套餐起始
            6 -> {
                holder = StartGroupViewHolder(
                    ItemMenuProductStartGroupBinding.inflate(from, parent, false)
                )
            }
            //套餐结尾
            7 -> {
                holder = EndGroupViewHolder(
                    ItemMenuProductEndGroupBinding.inflate(from, parent, false)
                )
            }
            8 -> {
                holder = SecondKindViewHolder(
                    ItemMenuProductSecondBinding.inflate(from, parent, false))
            }
            // Type 666 inflates the space-view layout into a SpaceViewHolder.
            666 -> {
                val itemSpaceView = ItemSpaceViewBinding.inflate(from, parent, false)
                holder = SpaceViewHolder(itemSpaceView)
            }

            else -> {
                // Any code not listed above, such as 4, falls back to the normal product layout.
                holder = NormalProductViewHolder(
                    ItemMenuProductBinding.inflate(from, parent, false),
                    clickListener
                )
            }
        }
        return holder
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder's class decides which fields of the row are read. Group start and end,
        // placeholder and space holders fall through with no binding.
        val product = productList[position]
        when (holder) {
            is NormalProductViewHolder -> {
                val productBean = product.product
                // When the row has no product bean, the whole block is skipped and nothing on the
                // holder is rebound.
                productBean?.apply {
                    //加载图片
                    var vgaImageUrl = defaultPicUrl
                    // Only defaultPicUrl is used for the product image.
                    holder.binding.productImage.setIconImage(vgaImageUrl)
                    try {
                        // A six-character colour gets a leading # written back into the bean, so
                        // later binds see seven characters and skip this. For example, "FFAA00"
                        // becomes "#FFAA00". Any parse failure leaves the tint as it was.
                        if (productBean.productBgColor.length == 6) { // 现在的字段没有#号
                            productBean.productBgColor = "#" + productBean.productBgColor
                        }
                        ProductImageView.setCircleBgTint(
                            holder.binding.productImage,
                            Color.parseColor(productBean.productBgColor)
                        )
                    } catch (e: Exception) {
                    }
                    //商品名称
                    holder.binding.tvProductName.text = name
                    holder.binding.desc.text = title
                    try {
                        // Falls back to #999999 when titleColor is null or does not parse.
                        holder.binding.desc.setTextColor(Color.parseColor(titleColor))
                    } catch (e: Exception) {
                        holder.binding.desc.setTextColor(Color.parseColor("#999999"))
                    }
                    // The tag row is hidden when the list is null or empty.
                    if (productTagList == null || productTagList.isNullOrEmpty()) {
                        holder.binding.underTags.visibility = View.GONE
                    } else {
                        // Tags from the row this holder showed before are cleared before new ones
                        // are added.
                        holder.binding.underTags.removeAllViews()
                        holder.binding.underTags.visibility = View.VISIBLE
                        // The dp sizes are converted with the system display density.
                        val resources =Resources.getSystem()
                        val padding = (TEXT_TAG_PADDING * resources.displayMetrics.density + 0.5f).toInt()
                        val marginRight = (TEXT_TAG_MARGIN * resources.displayMetrics.density + 0.5f).toInt()
                        val cornerRadius = (TEXT_TAG_CORNER * resources.displayMetrics.density + 0.5f).toInt().toFloat()
                        var tagTextColor: Int
                        val defaultColor = Color.parseColor("#FFF7F5")
                        val defaultLineColor = Color.parseColor("#4DF95731")
                        // For each tag, a picture URL takes priority over text content. A tag with
                        // neither adds no view.
                        for (productTagBean in productTagList!!) {
                            if (!TextUtils.isEmpty(productTagBean.pictureUrl)) {
                                val imageView = ImageView(holder.context)
                                imageView.adjustViewBounds = true
                                // With wrap-content width, match-parent height and
                                // adjustViewBounds, the image's width follows its aspect ratio at
                                // the row's height.
                                val params = LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.MATCH_PARENT
                                )
                                params.rightMargin = marginRight
                                holder.binding.underTags.addView(imageView, params)
                                Glide.with(imageView)
                                    .load(productTagBean.pictureUrl)
                                    .centerCrop()
                                    .into(imageView)
                            } else if (!TextUtils.isEmpty(productTagBean.content)) {
                                // The orange default is kept unless textColor parses.
                                tagTextColor = Color.parseColor("#F95731")
                                try {
                                    tagTextColor = Color.parseColor(productTagBean.textColor)
                                } catch (ignored: Exception) {
                                }
                                val textView = TextView(holder.context)
                                textView.setText(productTagBean.content)
                                textView.setTextColor(tagTextColor)
                                textView.gravity = Gravity.CENTER
                                textView.setLineSpacing(0f, 1f)
                                textView.includeFontPadding = false
                                textView.setPadding(padding, 0, padding, 0)
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
                                val bgColor = productTagBean.bgColor
                                val lineColor = productTagBean.lineColor
                                val drawable = GradientDrawable()
                                // Background and border colours fall back independently, so a bad
                                // bgColor does not affect a valid lineColor. The border width of 1
                                // is in pixels.
                                try {
                                    drawable.setColor(Color.parseColor(bgColor))
                                } catch (ignored: Exception) {
                                    drawable.setColor(defaultColor)
                                }
                                try {
                                    drawable.setStroke(1, Color.parseColor(lineColor))
                                } catch (ignored: Exception) {
                                    drawable.setStroke(1, defaultLineColor)
                                }
                                drawable.cornerRadius = cornerRadius
                                textView.setBackground(drawable)
                                val params = LinearLayout
                                    .LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.MATCH_PARENT
                                    )
                                params.rightMargin = marginRight
                                holder.binding.underTags.addView(textView, params)
                            }
                        }
                    }

                    // Local copies of the bean's price fields, read once for the comparisons
                    // below.
                    var initialPrice = initialPrice
                    var discountPrice = discountPrice
                    var short = currency ?: ""
                    var discountStr = discountStr
                    val numberFormat = DecimalFormat("0.00")
                    // Equal prices, including both null, hide the struck-out original price.
                    // Otherwise the original is shown as currency, a space and the formatted
                    // price, struck through over its full length. A null original shows "0.00"
                    // after the currency.
                    if (discountPrice == initialPrice) {
                        holder.binding.discountPrice.setTextColor(Color.parseColor("#333333"))
                        holder.binding.price.visibility=View.GONE
                    } else {
                        holder.binding.price.visibility= View.VISIBLE
                        holder.binding.discountPrice.setTextColor(Color.parseColor("#F95731"))
                        val str = short + " " + if (initialPrice == null) zeroPrice else PriceFormatter.format(numberFormat, RoundingMode.FLOOR, initialPrice, "format.format(number)")
                        val spannableString = SpannableString(str)
                        val strikethroughSpan = StrikethroughSpan()
                        spannableString.setSpan(
                            strikethroughSpan,
                            0,
                            str.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        holder.binding.price.text = spannableString
                    }

                    // The discounted price is always written; a null price shows zeroPrice after
                    // the currency.
                    holder.binding.discountPrice.text =
                        short + " " + if (discountPrice == null) zeroPrice else PriceFormatter.format(numberFormat, RoundingMode.FLOOR, discountPrice, "format.format(number)")
                    // The discount label is shown only for a non-empty discountStr.
                    if (!TextUtils.isEmpty(discountStr)) {
                        holder.binding.discountLabels.visibility= View.VISIBLE
                        holder.binding.discountLabels.text = discountStr
                    } else {
                        holder.binding.discountLabels.visibility = View.GONE
                    }

                    // Sold-out check runs after the price colours are set, so #333333 here
                    // overrides the orange of a discounted price. Every direct child except the
                    // sold-out overlay is dimmed to half opacity. The else branch restores full
                    // opacity because recycled holders may carry dimming from a sold-out row.
                    if (productBean.maxAmount <= 0) {
                        holder.binding.sellUp.visibility = View.VISIBLE
                        holder.binding.discountPrice.setTextColor(Color.parseColor("#333333"))
                        for (i in 0 until holder.binding.root.childCount) {
                            val child = holder.binding.root.getChildAt(i)
                            if (child !== holder.binding.sellUp) {
                                child.alpha = 0.5f
                            }
                        }
                    } else {
                        holder.binding.sellUp.visibility = View.GONE
                        for (i in 0 until holder.binding.root.childCount) {
                            val child = holder.binding.root.getChildAt(i)
                            child.alpha = 1f
                        }
                    }

                    // Passes false where the package listener passes true, so onProductClick can
                    // tell the two item types apart.
                    holder.itemView.setOnClickListener { view ->
                        if (productBean.maxAmount > 0) {
                            holder.listener.onProductClick(productBean, false)
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    }
                    // Missing sugarTag fields are passed as empty strings. With no sugarTag, the
                    // sugar level is hidden so a recycled image does not keep an earlier row's
                    // level.
                    if (productBean.sugarTag != null) {
                        holder.binding.productImage.showSugarLevel(
                                productBean.sugarTag?.markImageUrl?:"", productBean.sugarTag?.nutritionGradeQuantity?:"",productBean.sugarTag?.numericSymbol?:"")
                    } else {
                        holder.binding.productImage.hideSugarLevel()
                    }
                }
            }

            is PackageProductViewHolder -> {
                //套餐类型
                product.product?.let { productBean ->

                    //商品名称
                    holder.binding.packageName.text = productBean.name
                    // The combo time label is shown only for a non-empty comboTimeDesc.
                    if (productBean.comboTimeDesc.isNullOrEmpty()) {
                        holder.binding.tvSecondKindPackage.visibility = View.GONE
                    } else {
                        holder.binding.tvSecondKindPackage.visibility = View.VISIBLE
                        holder.binding.tvSecondKindPackage.text = productBean.comboTimeDesc
                    }
                    holder.binding.packageDesc.text = productBean.title
                    try {
                        holder.binding.packageDesc.setTextColor(Color.parseColor(productBean.titleColor))
                    } catch (e: Exception) {
                        // Falls back to #858585 when titleColor is null or does not parse.
                        holder.binding.packageDesc.setTextColor(Color.parseColor("#858585"))
                    }

                    // The money text is put into the localized format string. If the key is
                    // missing, the fallback "----" has no placeholder, so String.format drops the
                    // money and the price reads "----".
                    val priceFormat = LKI18nKit.getString("menu_product_price_format_string", "----")
                    val money: String = (productBean.currency?:"")+" "+if (productBean.discountPrice == null) zeroPrice else PriceFormatter.format(DecimalFormat("0.00"), RoundingMode.FLOOR, productBean.discountPrice!!, "format.format(number)")
                    holder.binding.packagePrice.text = String.format(priceFormat, money)

                    // The default product drawable shows while loading and replaces a failed or
                    // null URL.
                    Glide.with(holder.binding.iconImage)
                        .load(productBean.defaultPicUrl)
                        .placeholder(R.drawable.product_image_default)
                        .error(R.drawable.product_image_default)
                        .centerCrop()
                        .into(holder.binding.iconImage)
                    // Same sold-out handling as the normal row, but here the in-stock branch sets
                    // the orange price colour itself, since nothing earlier in this branch colours
                    // the price.
                    if (productBean.maxAmount <= 0) {
                        holder.binding.sellUp.visibility = View.VISIBLE
                        holder.binding.packagePrice.setTextColor(Color.parseColor("#333333"))
                        for (i in 0 until holder.binding.root.childCount) {
                            val child = holder.binding.root.getChildAt(i)
                            if (child !== holder.binding.sellUp) {
                                child.alpha = 0.5f
                            }
                        }

                    } else {
                        holder.binding.packagePrice.setTextColor(Color.parseColor("#F95731"))
                        holder.binding.sellUp.visibility = View.GONE
                        for (i in 0 until holder.binding.root.childCount) {
                            val child = holder.binding.root.getChildAt(i)
                            child.alpha = 1f
                        }
                    }

                    // Sold-out packages record the tap for analytics but skip the listener.
                    holder.itemView.setOnClickListener { view ->
                        if (productBean.maxAmount > 0) {
                            holder.listener.onProductClick(productBean, true)
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    }
                    // The package discount label follows the same empty check as the normal row.
                    if (!productBean.discountStr.isNullOrEmpty()) {
                        holder.binding.discountLabels.visibility=View.VISIBLE
                        holder.binding.discountLabels.text = productBean.discountStr
                    } else {
                        holder.binding.discountLabels.visibility=View.GONE
                    }
                }
            }
            is HeaderProductViewHolder -> {
                // The header is bound only when headerProductBean is present, with a new
                // MenuPositionListener built for the holder on every bind.
                product.headerProductBean?.let { headerBean ->
                    holder.headerLayout.bindHeader(headerBean, false, MenuPositionListener(holder))
                }
            }
            is SecondKindViewHolder -> {
                // Captures the current list reference so FoldClickListener works on the same list
                // the adapter shows.
                val productList = productList
                // Any twoKindId other than "-1" shows name and count, for example "Tea(5)", with
                // no fold button. The "-1" kind shows only its name, plus a fold button when its
                // count is above 1.
                if (product.twoProductBean?.twoKindId != "-1") {
                    holder.binding.secondKindName.text = product.twoProductBean?.twoKindName + "(" + product.twoProductBean?.twoKindNumber + ")"
                    holder.binding.foldTextBtn.visibility = View.GONE
                } else {
                    holder.binding.secondKindName.text = product.twoProductBean?.twoKindName
                    if (product.twoProductBean?.twoKindNumber != null && product.twoProductBean?.twoKindNumber!! > 1) {
                        // The localized sold-out text receives twoKindNumber as its argument.
                        holder.binding.foldTextBtn.text = LKI18nKit.getInstance().doGetString("menu_soldout_item", "----", product.twoProductBean?.twoKindNumber)
                        holder.binding.foldTextBtn.visibility = View.VISIBLE

                        // The fold state is read from the row two positions below this one: a down
                        // arrow when folded, an up arrow when expanded.
                        val fold: Boolean = productList[holder.adapterPosition + 2].isFold
                        val drawable = if (fold) R.drawable.order_arrow_down else R.drawable.order_arrow_up
                        ArrowIconBinder.setEndDrawable(holder.binding.foldTextBtn.context, holder.binding.foldTextBtn, drawable)
                        // FoldClickListener gets the holder, the list, this row, the fold state
                        // read above and the adapter.
                        holder.binding.foldTextBtn.setOnClickListener(FoldClickListener(holder, productList, product, fold, this))
                    } else {
                        holder.binding.foldTextBtn.visibility = View.GONE
                    }
                }
            }
            is BannerViewHolder -> {
                // Banner rows bind only when oneAdvertBanner is present.
                val advertBean = product.oneAdvertBanner
                advertBean?.let {
                    var imgUrl = advertBean.imgUrl
                    // An empty or null image URL hides the banner, so a recycled holder shows no
                    // earlier image.
                    if (imgUrl.isNullOrEmpty()) {
                        holder.bannerBinding.kindBanner.visibility = View.GONE
                    } else {
                        holder.bannerBinding.kindBanner.visibility = View.VISIBLE
                        Glide.with(holder.bannerBinding.kindBanner)
                            .load(imgUrl)
                            .fitCenter()
                            .centerCrop()
                            .into(holder.bannerBinding.kindBanner)
                        holder.bannerBinding.kindBanner.setOnClickListener { view ->
                            val data = advertBean
                            // 800毫秒内的重复点击不处理
                            val now = System.currentTimeMillis()
                            val interval = now - lastClickTime
                            // Taps 1 to 799 ms after the last accepted one are ignored and do not
                            // move lastClickTime. For example, taps at 1000 and 1500 give an
                            // interval of 500, so the second is dropped; a tap at 1900 gives 900
                            // and passes. A gap of 0 also passes.
                            val isFastClick = interval in 1L until 800L
                            if (!isFastClick) {
                                lastClickTime = now
                            }
                            // 处理路由逻辑
                            if (!isFastClick && !TextUtils.isEmpty(data.jumpLink)) {
                                // When needLogin is 1 and no account is logged in, the login page
                                // opens instead of jumpLink. The link is not opened by this tap.
                                if (data.needLogin == 1 && !AccountManager.getInstance().isLoggedIn()) {
                                    ARouter.getInstance().build("/login/index").navigation()
                                } else {
                                    // Logged-in users, or banners with any other needLogin value,
                                    // open jumpLink through RouterHolder.
                                    RouterHolder.open(data.jumpLink, null, 6)
                                }
                            }
                            // Analytics records every banner tap, including throttled ones.
                            SensorsDataAutoTrackHelper.trackViewOnClick(view)
                        }
                    }
                }

            }
        }
    }


}
