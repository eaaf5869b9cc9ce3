/*
 * Deferred action, run through runIfLoggedIn, that opens the invoice-management React page with no
 * result callback.
 */
package app.account

import miniapp.AccountRequest

class OpenInvoiceListAction(private val calendar: MineTabFragment): ()-> Unit {

    override fun invoke() {
        AccountRequest.openReactPage("invoice", "LKIManagementInvoices", callback = null, context = calendar.requireContext())
    }
}
