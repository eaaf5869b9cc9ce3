/*
 * Sets RESULT_OK before finish() so the calling screen receives the result.
 */
package com.talrivex.client.intl.productdetail

import android.app.Activity.RESULT_OK

//完成
class ProductDetailFinishOkAction(val activity: ProductPackageDetailActivity) : () -> Unit {
    override fun invoke() {
        activity.setResult(RESULT_OK)
        activity.finish()
    }

}
