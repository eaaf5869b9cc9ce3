/*
 * Suspending loader that looks up the benefit number of the current product detail away from the
 * main thread and writes the result to the bottom bar binding.
 */
package productdetail

import com.talrivex.client.intl.productdetail.ProductDetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProductBottomBenefitLoader(private val activity: ProductDetailActivity) {

    suspend fun load() {
        activity.binding.productBottom.let {
            // The lookup runs on Dispatchers.Default. A missing detail, transmission or benefitNo
            // is passed as an empty string, and the assignment below runs after the coroutine
            // returns to the caller's context.
            val benefitNo = withContext(Dispatchers.Default) {
                activity.viewModel.selectDbBenefitNo(activity.viewModel.productDetail.value?.transmission?.benefitNo.orEmpty())
            }
            it.benefitNoCont = benefitNo
        }
    }
}
