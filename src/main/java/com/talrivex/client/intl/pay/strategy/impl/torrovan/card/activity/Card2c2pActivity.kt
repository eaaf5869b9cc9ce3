/*
 * Hosts the card payment screen. On start it reads the order data from the intent, binds four
 * observers to the view model and requests the saved card list using the payment method's channel
 * ids. Payment runs through either a card-select fragment or an add-card dialog, and
 * isFragmentMode decides whose button showLoading, showNormal and showSuccess change. A card
 * entered in the dialog is sent with clientSecret through requestNewCardPay. While
 * waitingPayStatus is true, each onResume asks the view model for the payment status.
 */
package com.talrivex.client.intl.pay.strategy.impl.torrovan.card.activity

import android.os.Bundle
import android.view.View
import app.torrovan.cardselect.CardSelectDialog
import app.torrovan.cardselect.TorrovanAddCardDialog
import com.talrivex.client.intl.common.pay.PaymentMethod
import com.talrivex.client.intl.pay.databinding.Activity2c2pCardBinding
import com.talrivex.client.intl.pay.strategy.impl.torrovan.card.model.CardModel
import com.talrivex.client.intl.pay.strategy.impl.torrovan.card.viewmodel.Card2c2pViewModel
import com.talrivex.client.platform.PlatformActivity
import app.text.MainThread

class Card2c2pActivity :
    PlatformActivity<Activity2c2pCardBinding, Card2c2pViewModel>(3) {
    companion object {
        /**
         * Kept in the companion, so it belongs to no single activity instance; it receives false
         * when a non-cancelable add-card dialog is dismissed.
         */
        var dismissCallback: ((Boolean) -> Unit)? = null

        /**
         * Sets loading on the active component's button; if that component or its button is null,
         * nothing changes.
         */
        fun showLoading(activity: Card2c2pActivity) {
            if (activity.isFragmentMode) {
                activity.cardFragment?.payButton?.setCurrentState(1) // STATE_LOADING = 1
            } else {
                activity.cardDialog?.submitButton?.setCurrentState(1) // STATE_LOADING = 1
            }
        }
    }

    var paymentMethod: PaymentMethod? = null
    var clientSecret: String? = null
    var amount: String? = null
    var orderId: String? = null
    var orderType: String? = null

    var selectedCard: CardModel? = null
    var cardDialog: TorrovanAddCardDialog? = null
    var cardFragment: CardSelectDialog? = null
    var isFragmentMode = false

    override fun initPage(savedInstanceState: Bundle?) {
        // 设置全屏显示
        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LOW_PROFILE
                )

        // Missing string extras become empty through orEmpty, so only paymentMethod can stay null
        // here.
        paymentMethod = intent.getSerializableExtra("payment") as PaymentMethod?
        clientSecret = intent.getStringExtra("clientSecret").orEmpty()
        amount = intent.getStringExtra("amount").orEmpty()
        orderId = intent.getStringExtra("orderId").orEmpty()
        orderType = intent.getStringExtra("orderType").orEmpty()

        // The observers are tied to this activity's lifecycle, so values that arrive while it is
        // stopped are delivered once it is started again.
        viewModel.cardResultLiveData.observe(this, CardListObserver(this))
        viewModel.selectCardPayLiveData.observe(this, SelectCardPayObserver(this))
        viewModel.newCardPayLiveData.observe(this, NewCardPayObserver(this))
        viewModel.payStatusLiveData.observe(this, PayStatusObserver(this))

        // Each channel id falls back to empty when paymentMethod or the field is null, so the map
        // always carries all three keys.
        val quoteMap = HashMap<String, String>()
        quoteMap["channelSceneId"] = paymentMethod?.channelSceneId.orEmpty()
        quoteMap["channelId"] = paymentMethod?.channelId.orEmpty()
        quoteMap["channelParentId"] = paymentMethod?.channelParentId.orEmpty()
        viewModel.requestCardList(quoteMap)


    }

    /**
     * Set when the gateway's web page opens; showError leaves it set.
     */
    var waitingPayStatus = false // 是否正在等待支付状态

    var cardList: ArrayList<CardModel>? = null

    /**
     * A toast appears only for a non-null, non-empty message, but the button is reset to normal in
     * every case.
     */
    fun showError(msg: String?) {
        if (!msg.isNullOrEmpty()) {
            android.widget.Toast.makeText(this, msg, android.widget.Toast.LENGTH_SHORT).show()
        }
        showNormal()
        MainThread.postDelayed(300, Runnable {
        })
    }

    fun showNormal() {
        if (isFragmentMode) {
            cardFragment?.payButton?.setCurrentState(0) // STATE_NORMAL = 0
        } else {
            cardDialog?.submitButton?.setCurrentState(0) // STATE_NORMAL = 0
        }
    }

    /**
     * The button shows success first, and CardPaySuccessTask runs with this activity 300 ms later.
     */
    fun showSuccess() {
        // 显示成功状态
        if (isFragmentMode) {
            cardFragment?.payButton?.setCurrentState(2) // STATE_SUCCESS = 2
        } else {
            cardDialog?.submitButton?.setCurrentState(2) // STATE_SUCCESS = 2
        }

        MainThread.postDelayed(300, CardPaySuccessTask(this))
    }


    /**
     * When cancelAble is false, any dismiss reports false through dismissCallback and closes the
     * activity. When it is true, dismissing leaves the screen open.
     */
    fun showCardDialog(cancelAble: Boolean) {
        val dialog = TorrovanAddCardDialog(this, amount)
        cardDialog = dialog
        dialog.show()

        dialog.onDismiss = {
            if (!cancelAble) {
                dismissCallback?.invoke(false)
                finish()
            }
        }
        // Clears fragment mode before showLoading so the loading state lands on this dialog's
        // submit button and not on the fragment's pay button.
        dialog.onConfirm = { cardNum, month, year, cvc ->
            // 处理新卡绑定
            isFragmentMode = false
            showLoading(this)
            viewModel.requestNewCardPay(clientSecret, cardNum, month, year, cvc)
        }
    }

    /**
     * Each return to the foreground re-polls the status while waitingPayStatus is true, so a
     * payment finished outside the app is picked up here.
     */
    override fun onResume() {
        super.onResume()
        if (waitingPayStatus) {
            viewModel.requestPayStatus(clientSecret)
        }
    }
}
