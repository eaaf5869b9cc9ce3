package com.talrivex.client.intl.pay.strategy.impl.torrovan.card.activity

import androidx.lifecycle.Observer
import app.torrovan.cardselect.CardSelectDialog
import com.talrivex.client.intl.pay.strategy.impl.torrovan.card.model.CardListModel
import im.CancelCardPayAction
import im.CardSelectedHandler
import im.ShowLoadingAction

/**
 * The member's saved cards: none opens the add-card dialog, else the saved-card sheet (the card
 * page's case of the merged app.observer.DispatchingObserver).
 */
class CardListObserver(private val activity: Card2c2pActivity) : Observer<CardListModel?> {
    override fun onChanged(value: CardListModel?) {
        activity.cardList = value?.data

        // 根据页面状态显示不同弹框
        if (activity.cardList.isNullOrEmpty()) {
            // 无卡列表
            activity.showCardDialog(false)
        } else {
            // 显示卡选择弹框
            activity.cardFragment = CardSelectDialog(activity, activity.paymentMethod, activity.cardList, activity.amount)
            // Listeners are assigned after show(), so they are set on a dialog already displayed.
            activity.cardFragment?.show()
            activity.cardFragment?.onConfirm = (CancelCardPayAction(activity))
            activity.cardFragment?.onCardSelected = (CardSelectedHandler(activity))
            activity.cardFragment?.onAddCallback = (ShowLoadingAction(activity))
        }
    }
}
