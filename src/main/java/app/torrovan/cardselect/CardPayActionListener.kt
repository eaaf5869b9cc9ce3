package app.torrovan.cardselect

import com.talrivex.client.intl.pay.strategy.impl.torrovan.card.dialog.TorrovanButton

/**
 * The saved-card sheet's pay button: pays with the selected card (the sheet's case of the merged
 * app.push2.MessagingTaskAdapter).
 */
class CardPayActionListener(private val dialog: CardSelectDialog) : TorrovanButton.ActionListener {
    override fun onAction() {
        // Disabling the right button before paying blocks a second confirm from a repeated tap.
        if (dialog.canConfirm()) {
            dialog.binding.tvRightBtn.isEnabled = false
            dialog.selectedCard?.let { dialog.onCardSelected?.invoke(it) }
        }
    }
}
