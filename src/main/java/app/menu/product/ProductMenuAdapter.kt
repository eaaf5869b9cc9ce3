/*
 * Shows the list of first-level menu categories, with one row per ProductListBean followed by a
 * trailing spacer row. The row at selectedIndex gets a visible index marker and bold text; every
 * other row is normal. A row's optional tag is shown as an image loaded with Glide (type 1), as
 * coloured text (type 2), or hidden. Tapping a row sends its position and bean to the
 * OnMenuClickListener passed to the constructor. Callers fill menuBeans and call
 * setSelectedPosition to move the highlight, which rebinds only the old and new rows.
 */
package app.menu.product

import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.talrivex.client.intl.menu.databinding.ItemProductMenuBinding
import com.talrivex.client.intl.menu.databinding.ItemSpaceViewBinding
import com.talrivex.client.intl.menu.product.bean.ProductListBean

class ProductMenuAdapter(val menuClickListener: OnMenuClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Defaults to 0, so the first category is highlighted before any selection is made.
     */
    var selectedIndex = 0
    /**
     * Callers fill this list directly. The adapter does not notify itself when it changes, so the
     * caller must refresh the adapter.
     */
    var menuBeans = ArrayList<ProductListBean>()
    /**
     * 点击事件接口
     */
    interface OnMenuClickListener {
        fun onMenuClick(position: Int, bean: ProductListBean)
    }

    class MenuViewHolder(val binding: ItemProductMenuBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Only category rows are bound. The trailing spacer holder gets no data.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MenuViewHolder) {
            // position is always below menuBeans.size here, because the one extra position is the
            // spacer, which is not a MenuViewHolder.
            val bean = menuBeans!![position]
            val typeface: Typeface
            // Both branches use the same text colour; only marker visibility and font weight
            // differ.
            if (position == selectedIndex) { //选中
                holder.binding.index.visibility = View.VISIBLE
                holder.binding.tvMenuName.setTextColor(Color.parseColor("#333333"))
                typeface = Typeface.create(
                    Typeface.SANS_SERIF,
                    Typeface.BOLD
                )
            } else {
                holder.binding.index.visibility = View.GONE
                holder.binding.tvMenuName.setTextColor(Color.parseColor("#333333"))
                typeface = Typeface.create(
                    Typeface.SANS_SERIF,
                    Typeface.NORMAL
                )
            }

            //设置一级标签
            if (bean.oneTagInfo != null) {
                holder.binding.menuIcon?.visibility = View.VISIBLE
                val oneTagBean = bean.oneTagInfo
                // If the image view is missing from the layout, the !! in the Glide call throws.
                if (oneTagBean.type == 1) { // 1:图片类型
                    holder.binding.menuIconText?.visibility = View.GONE
                    holder.binding.menuIconImage?.visibility = View.VISIBLE
                    Glide.with(holder.binding.menuIconImage!!)
                        .load(oneTagBean.imageUrl)
                        .into(holder.binding.menuIconImage!!)
                } else if (oneTagBean.type == 2) { // 2:文字类型
                    holder.binding.menuIconText?.visibility = View.VISIBLE
                    holder.binding.menuIconImage?.visibility = View.GONE
                    // A null tag name shows as empty text.
                    holder.binding.menuIconText?.text =
                        oneTagBean.name ?: ""
                    //设置背景
                    try {
                        // Color.parseColor throws on a null or malformed colour string. The error
                        // is swallowed, so the view keeps whatever tint it had before.
                        holder.binding.menuIconText?.background?.setTint(Color.parseColor(oneTagBean.bgColor))
                    } catch (e: Exception) {
                    }
                    try {
                        // Same as above: a bad nameColor leaves the previous text colour in place.
                        holder.binding.menuIconText!!.setTextColor(Color.parseColor(oneTagBean.nameColor))
                    } catch (e: Exception) {
                    }
                } else {
                    // A tag type other than 1 or 2 hides the whole tag area.
                    holder.binding.menuIcon?.visibility = View.GONE  //隐藏ui
                }
            } else {
                //隐藏ui
                holder.binding.menuIcon?.visibility = View.GONE
            }

            holder.binding.tvMenuName?.visibility = View.VISIBLE
            holder.binding.tvMenuName?.typeface = typeface
            holder.binding.tvMenuName?.text = bean.kindName
            // The listener keeps the position from bind time. It stays correct only as long as
            // rows are not moved without being rebound.
            holder.binding.root.setOnClickListener(MenuItemClickListener(this,position,bean))
        }
    }

    /**
     * Ignores the call if the position is already selected or is outside menuBeans. Example:
     * selectedIndex 0 and a call with 2 rebinds rows 0 and 2; a call with -1 or with size does
     * nothing.
     */
    fun setSelectedPosition(position: Int) {
        if (position != selectedIndex&&position>=0&&position<menuBeans.size) {
            val oldIndex = selectedIndex
            selectedIndex = position
            notifyItemChanged(oldIndex)
            notifyItemChanged(selectedIndex)
        }
    }

    override fun getItemCount(): Int {
        // One extra position for the spacer row, so an empty menu still reports 1 item.
        return menuBeans.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // The last position always gets view type 666. All other positions use the default type
        // from the superclass.
        if (position == itemCount - 1) {
            // 特殊布局的视图类型（例如：占位符视图）
            return 666 //返回特殊标志值
        }
        return super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, typeInt: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Type 666 inflates the spacer layout; every other type inflates a category row.
        if (typeInt == 666) {
            val binding = ItemSpaceViewBinding.inflate(inflater, parent, false)
            return SpaceViewHolder(binding)
        }
        val binding = ItemProductMenuBinding.inflate(inflater, parent, false)
        return MenuViewHolder(binding)
    }
}
