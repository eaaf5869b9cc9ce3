/*
 * Click handler that closes the package detail screen and reports RESULT_CANCELED to its caller.
 */
package productdetail

import android.app.Activity
import android.view.View
import com.talrivex.client.intl.productdetail.ProductPackageDetailActivity

class PackageCloseAction(val activity: ProductPackageDetailActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
    }
}
