/*
 * Closes the product detail screen with RESULT_OK set for the caller.
 */
package productdetail

import android.app.Activity
import com.talrivex.client.intl.productdetail.ProductDetailActivity

class ActivityOkResultAction(val activity: ProductDetailActivity) : () -> Unit {
    override fun invoke() {
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
