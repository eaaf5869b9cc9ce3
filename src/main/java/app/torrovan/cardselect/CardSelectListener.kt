/*
 * Turns CardAdapter item events into changes on the owning CardSelectDialog. Remove opens a
 * confirmation alert, select moves the single isSelectCard flag and records the card, and add
 * forwards to onAddCallback. Select and add are dropped unless the pay button is idle and the
 * dialog is ready; remove has no such guard.
 */
package app.torrovan.cardselect

import com.talrivex.client.intl.i18n.I18n
import app.dialog2.PlatformAlertDialog
import app.dialog2.PlatformAlertDialogBuilder

/**
 * CardAdapter 的回調監聽器：處理刪除、選卡、新增卡的事件
 */
class CardSelectListener(
    private val dialog: CardSelectDialog
) : CardAdapter.CardActionListener {

    /**
     * 刪除卡片事件：彈出刪除確認框
     */
    override fun onDeleteCard(position: Int) {
        // The confirm action is built with only the dialog, so the position it acts on travels
        // through selectedIndex.
        dialog.selectedIndex = position
        val cards = dialog.cardAdapter.cards
        val card = cards[dialog.selectedIndex]
        val i18n = I18n.instance
        val content =
            i18n.getFormattedString("pay_torrovan_remove_card_content", card.cardBrand, card.last4) ?: ""
        val deleteDialog = PlatformAlertDialogBuilder()
        deleteDialog.setTitle(i18n.getString("pay_torrovan_remove_card"))
        deleteDialog.setMessage(content)
        deleteDialog.dismissOnTouchOutside = false
        // Cancel has no handler and only closes the alert; Remove hands the dialog to
        // SubmitClickAction.
        deleteDialog.buttons = (
            arrayOf(
                PlatformAlertDialog.DialogButton(i18n.getString("common_cancel"), onClick = null),
                PlatformAlertDialog.DialogButton(i18n.getString("common_remove"),
                    onClick = SubmitClickAction(dialog))
            )
        )
        deleteDialog.show(dialog.activity.getSupportFragmentManager(), "Card2c2pActivity")
    }

    /**
     * 選中卡片事件：更新選中狀態並記錄選中的卡
     */
    override fun onCardSelected(position: Int) {
        if (!dialog.isPayButtonIdle()) return
        if (!dialog.ready) return
        val adapter = dialog.cardAdapter
        // All flags are cleared first, including the add item's, so exactly one card is marked
        // afterwards. The full notifyDataSetChanged then rebinds every item so the old and new
        // selections both recolour.
        for (card in adapter.cards) {
            card.isSelectCard = false
        }
        adapter.cards[position].isSelectCard = true
        adapter.notifyDataSetChanged()
        dialog.selectedCard = adapter.cards[position]
    }

    /**
     * 新增卡事件：觸發 onAddCallback 回調
     */
    override fun onAddClick() {
        if (!dialog.isPayButtonIdle()) return
        if (!dialog.ready) return
        dialog.onAddCallback?.invoke()
    }
}
