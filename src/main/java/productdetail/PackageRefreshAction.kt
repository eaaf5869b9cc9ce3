/*
 * Reloads package detail data for the current spuCode and locationSpuCode, setting pendingAmount
 * to 1 first and passing 0 as the second argument.
 */
package productdetail

import com.talrivex.client.intl.productdetail.ProductPackageDetailActivity

class PackageRefreshAction(val activity: ProductPackageDetailActivity) : () -> Unit {
    override fun invoke() {
        with(activity) {
            pendingAmount = 1
            viewModel.requestData(spuCode, 0, locationSpuCode)
        }
    }
}
