package handlers

import app.torrovan.cardselect.CardSelectDialog
import com.lorsalin.lib.lki18n.LKI18nKit

/**
 * A saved card's removal that failed to reach the backend ([kind] 1, the only one its caller
 * posts): the saved-card sheet shows the failure and keeps the card.
 */
class ResponseErrorHandler(private val dialog: CardSelectDialog, private val kind: Int) : Runnable {
    override fun run() {
        CardSelectDialog.showErrorAndDismiss(dialog, LKI18nKit.getString("pay_torrovan_fail", "----"))
    }
}
