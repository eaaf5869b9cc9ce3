/*
 * Click handler that closes the product detail screen and reports RESULT_CANCELED to the screen
 * that started it.
 */
package productdetail

import android.app.Activity
import android.view.View
import com.talrivex.client.intl.productdetail.ProductDetailActivity

class ActivityCancelAction(val activity: ProductDetailActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
    }

}
