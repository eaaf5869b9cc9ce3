/*
 * Renders a horizontal strip of payment cards for a RecyclerView. Each item is sized from the
 * screen width and shown either as a saved-card face or as an add-card tile, chosen by
 * CardModel.isAdd. Each bind recomputes the sizes, loads the icon with Glide, and picks the text
 * colour and background from isSelectCard and isEditStatus. It also wires click listeners that
 * receive the adapter, and the bound position for the item and delete areas. CardViewHolder caches
 * the child views once per inflated item, and listener is the outward CardActionListener callback.
 */
package app.torrovan.cardselect

import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.talrivex.client.i.R
import com.talrivex.client.intl.pay.strategy.impl.torrovan.card.model.CardModel
import com.lorsalin.lib.lki18n.LKI18nKit
import me.jessyan.autosize.utils.ScreenUtils
import app.text.ApplicationHolder

class CardAdapter(
    val context: Context,
    cardList: ArrayList<CardModel>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Adopts the caller's list object itself when it is non-null and non-empty, so changes made
     * through either reference show up in both; otherwise it starts from a new empty list.
     */
    @JvmField
    val cards: ArrayList<CardModel> =
        if (cardList != null && !cardList.isEmpty()) cardList else ArrayList()
    val inflater: LayoutInflater = LayoutInflater.from(context)
    @JvmField
    var listener: CardActionListener? = null

    /**
     * Example with a 1080-pixel-wide screen at density 3: dp12 = (36 + 0.5).toInt() = 36, avg =
     * 1044, and 1044 / 3.3 = 316.36, truncated to 316.
     */
    fun getCardWidth(): Int {
        val screenWidth = ScreenUtils.getScreenSize(context)[0]
        val dp12 = (12 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        val avg = screenWidth - dp12
        return (avg / 3.3f).toInt()
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_2c2p_card, parent, false)
        return CardViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as CardViewHolder
        val cardWidth = getCardWidth()
        // 按卡片宽高比计算高度
        val cardHeight = (getCardWidth() / 1.3095238f).toInt()
        // At density 3 both margins come to 30 (30.5 truncated), so the inner containers get 316 -
        // 30 = 286 wide and 241 - 30 = 211 high.
        val margin = 10 * Resources.getSystem().displayMetrics.density + 0.5f
        val margin2 = (10 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

        // The root takes the full computed size, while the number and add containers are shrunk by
        // the same margin so they fit inside it.
        val rootLp = h.rootContainer.layoutParams as ViewGroup.MarginLayoutParams
        rootLp.width = cardWidth
        rootLp.height = cardHeight
        h.rootContainer.layoutParams = rootLp

        val txtLp = h.cardNumberContainer.layoutParams as ViewGroup.MarginLayoutParams
        txtLp.width = cardWidth - margin.toInt()
        txtLp.height = cardHeight - margin2
        h.cardNumberContainer.layoutParams = txtLp

        val addLp = h.addCardContainer.layoutParams as ViewGroup.MarginLayoutParams
        addLp.width = cardWidth - margin.toInt()
        addLp.height = cardHeight - margin2
        h.addCardContainer.layoutParams = addLp

        // A new listener is made on every bind so it holds the position this holder was bound at.
        h.rootContainer.setOnClickListener(ItemClickListener(this, position))

        val card = cards[position]
        // The same drawable serves as placeholder and error image, so a slow, missing or failed
        // icon URL still shows a card graphic.
        Glide.with(h.cardImage).load(card.iconUrl).placeholder(R.drawable.img_2c2p_credit_card)
            .error(R.drawable.img_2c2p_credit_card).into(h.cardImage)
        h.cardNumberText.text = "***" + card.last4

        // Together with the add container's visibility below, exactly one of the two containers is
        // visible: the number face for saved cards and the add tile for the isAdd item.
        h.cardNumberContainer.visibility = if (card.isAdd) View.GONE else View.VISIBLE

        // Edit status overrides selection, so the selected card renders in the unselected colour
        // and background while editing.
        val isSelect = !card.isEditStatus && card.isSelectCard
        h.cardNumberText.setTextColor(
            if (isSelect) Color.parseColor("#0A2DB8") else Color.parseColor("#333333")
        )
        // 未缓存 Application 时通过 ActivityThread 反射获取
        if (ApplicationHolder.application == null) {
            try {
                ApplicationHolder.application = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null) as Application
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Uses the same isSelect as the text colour. The drawable is resolved against the cached
        // Application rather than the adapter's context.
        h.cardNumberContainer.background = ContextCompat.getDrawable(
            ApplicationHolder.application as Context,
            if (isSelect) R.drawable.pay_2c2p_bg_rect_babyblue_solid_12_blue_stroke else R.drawable.pay_2c2p_bg_rect_babyblue_solid_12
        )

        h.addCardText.text =
            LKI18nKit.getString("pay_torrovan_add", "----")

        h.addCardContainer.visibility = if (card.isAdd) View.VISIBLE else View.GONE
        h.addCardContainer.setOnClickListener(CancelClickListener(this))

        val card2 = cards[position]
        // The delete control appears only on saved cards whose isShowCloseBtn is set; the add item
        // never shows it.
        if (!card2.isAdd) {
            h.deleteCardContainer.visibility =
                if (card2.isShowCloseBtn) View.VISIBLE else View.GONE
        } else {
            h.deleteCardContainer.visibility = View.GONE
        }
        h.deleteCardContainer.setOnClickListener(SelectClickListener(this, position))
    }

    override fun getItemCount(): Int = cards.size

    /** 回调接口：选卡、删除卡、添加卡三个动作 */
    interface CardActionListener {
        /** 删除卡：参数为卡位置 */
        fun onDeleteCard(position: Int)

        /** 选中卡：参数为卡位置 */
        fun onCardSelected(position: Int)

        /** 添加新卡 */
        fun onAddClick()
    }

    /** 卡片 ViewHolder：缓存卡列表项中所有子 View 的引用 */
    class CardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rootContainer: RelativeLayout =
            itemView.findViewById(R.id.rl_root_container)
        val cardNumberContainer: LinearLayout =
            itemView.findViewById(R.id.ll_card_number_container)
        val cardImage: ImageView = itemView.findViewById(R.id.img_card)
        val cardNumberText: TextView = itemView.findViewById(R.id.tv_card_number)
        val addCardContainer: LinearLayout =
            itemView.findViewById(R.id.ll_add_card_container)
        val addCardText: TextView = itemView.findViewById(R.id.tv_add_new_card)
        val deleteCardContainer: RelativeLayout =
            itemView.findViewById(R.id.rl_delete_card_container)

        init {
            val deleteCardImage: ImageView = itemView.findViewById(R.id.img_delete_card)
        }
    }
}
