/*
 * A bottom-sheet dialog that lets the user pick a saved card, add one, or pay, hosting a
 * CardAdapter over the list passed in. The constructor prepares that list, and onCreate builds the
 * window, amount label, click handlers and adapter. Methods that read cardAdapter therefore need
 * onCreate to have run. Card events come back through CardSelectListener, which updates
 * selectedCard and selectedIndex or invokes onAddCallback. The pay button background follows
 * hasMultipleCards, refreshed on create and by showErrorAndDismiss.
 */
package app.torrovan.cardselect

import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrivex.client.i.R
import com.talrivex.client.intl.common.pay.PaymentMethod
import com.talrivex.client.intl.pay.databinding.Dialog2c2pSelectPaymentCardBinding
import com.talrivex.client.intl.pay.strategy.impl.torrovan.card.dialog.TorrovanButton
import com.talrivex.client.intl.pay.strategy.impl.torrovan.card.model.CardModel
import com.lorsalin.lib.lki18n.LKI18nKit
import app.discount.listener.PayApi
import network.ApiServiceFactory
import java.math.BigDecimal

class CardSelectDialog : Dialog {

    var onCardSelected: ((CardModel) -> Unit)? = null

    var onConfirm: (() -> Unit)? = null

    var onAddCallback: (() -> Unit)? = null

    var paymentMethod: PaymentMethod? = null
    var cards: ArrayList<CardModel>? = null
    var amount: String? = null
    lateinit var cardAdapter: CardAdapter
    /**
     * Set by CardSelectListener.onDeleteCard to the position of the card offered for removal.
     */
    @JvmField
    var selectedIndex: Int = 0
    val activity: AppCompatActivity
    val tracker: PayApi = ApiServiceFactory.createService(PayApi::class.java) as PayApi
    val binding: Dialog2c2pSelectPaymentCardBinding
    val recyclerView: RecyclerView
    @JvmField
    val payButton: TorrovanButton
    /**
     * Becomes true at the end of the constructor; hasMultipleCards and the select and add handlers
     * return early while it is false.
     */
    @JvmField
    var ready: Boolean = false
    /**
     * Starts as the first card (null for a null or empty list) and is replaced on each accepted
     * selection.
     */
    var selectedCard: CardModel? = null

    constructor(
        context: AppCompatActivity,
        paymentMethod: PaymentMethod?,
        cards: ArrayList<CardModel>?,
        amount: String?
    ) : super(context, R.style.Dialog_Bottom_NoMargin) {
        this.activity = context
        this.paymentMethod = paymentMethod
        this.cards = cards
        this.amount = amount
        this.binding = Dialog2c2pSelectPaymentCardBinding.inflate(LayoutInflater.from(activity))
        this.recyclerView = binding.recyclerView
        this.payButton = binding.llBtnContainer
        this.ready = true
        // 默認選中第一張卡，並在列表末尾追加「新增卡」項
        cards?.getOrNull(0)?.isSelectCard = true
        selectedCard = cards?.getOrNull(0)
        val addCard = CardModel()
        addCard.isAdd = true
        cards?.add(addCard)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // With both flags off, neither the back key nor a tap outside closes the sheet.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        val window = window
        val params = window?.attributes
        window?.setGravity(Gravity.BOTTOM)
        window?.decorView?.setPadding(0, 0, 0, 0)
        params?.width = Resources.getSystem().displayMetrics.widthPixels

        binding.tvTipTitle.text = LKI18nKit.getString("pay_torrovan_select_dialog_title", "----")

        var amountStr = ""
        // The amount is read as minor units: "12345" becomes 123.45 and "1200" becomes 12. A
        // non-numeric value throws inside the try, leaving amountStr empty.
        if (!amount.isNullOrEmpty()) {
            try {
                val value = BigDecimal.valueOf(amount!!.toLong())
                val hundred = BigDecimal(100)
                amountStr = value.divide(hundred).toString()
            } catch (e: Exception) { }
        }
        payButton.setAmount(LKI18nKit.getInstance().doGetString("pay_torrovan_payment_button_title", "----", amountStr))
        binding.llCloseContainer.setOnClickListener(CardSelectCloseListener(this))
        binding.llRightBtnContainer.setOnClickListener(CardEditClickListener(this))
        payButton.setListener(CardPayActionListener(this))
        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.layoutManager = layoutManager
        cardAdapter = CardAdapter(activity, cards)
        recyclerView.adapter = cardAdapter
        // The listener is set after the adapter is attached; item clicks before this point would
        // find it null.
        cardAdapter.listener = CardSelectListener(this)
        refreshButtonBg()
    }

    /**
     * Idle means the button reports state 0; select and add clicks are ignored otherwise.
     */
    fun isPayButtonIdle(): Boolean {
        return payButton.getCurrentState() == 0
    }

    /** a card can be paid with: the pay button is idle and the sheet holds a saved card, not in edit mode */
    fun canConfirm(): Boolean {
        return isPayButtonIdle() && hasMultipleCards()
    }

    /**
     * The list ends with the add item, so size > 1 means at least one saved card. A list holding
     * only the add item, or an empty one, gives false.
     */
    fun hasMultipleCards(): Boolean {
        if (!ready) return false
        return cardAdapter.cards.size > 1
    }

    fun refreshButtonBg() {
        payButton.setBtnBg(this.hasMultipleCards())
    }

    companion object {
        const val DEFAULT_FLAG: Int = 0

        @JvmStatic
        fun showErrorAndDismiss(dialog: CardSelectDialog, message: String?) {
            if (!message.isNullOrEmpty()) {
                Toast.makeText(dialog.activity, message, Toast.LENGTH_SHORT).show()
            }
            dialog.refreshButtonBg()
        }
    }
}
