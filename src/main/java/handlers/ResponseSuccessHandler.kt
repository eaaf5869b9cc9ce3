package handlers

import app.torrovan.cardselect.CardSelectDialog
import com.talrivex.client.platform.ApiResponse

/**
 * The backend's answer to removing a saved card ([kind] 4, the only one its caller posts): the
 * removed card leaves the saved-card sheet, else the sheet shows the answer's message.
 */
class ResponseSuccessHandler(
    private val response: ApiResponse<String>,
    private val dialog: CardSelectDialog,
    private val kind: Int
) : Runnable {
    override fun run() {
        if (!response.isSuccess()) {
            CardSelectDialog.showErrorAndDismiss(dialog, response.msg)
            return
        }
        val cards = dialog.cardAdapter.cards
        val removed = cards.removeAt(dialog.selectedIndex)
        // a removed selected card hands the selection to the first card left
        if (removed.isSelectCard && cards.size > 1) {
            cards[0].isSelectCard = true
            dialog.selectedCard = cards[0]
        } else if (removed.isSelectCard) {
            dialog.selectedCard = null
        }
        dialog.cardAdapter.notifyDataSetChanged()
        dialog.refreshButtonBg()
    }
}
