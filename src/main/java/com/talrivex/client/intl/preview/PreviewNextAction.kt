/*
 * Wraps a preview result in a no-argument callback that passes it to OrderPreviewModel, publishes
 * it, then fetches voucher defaults.
 */
package com.talrivex.client.intl.preview

import com.talrivex.client.intl.preview.bean.PreviewResultBean

class PreviewNextAction(val orderPreviewModel: OrderPreviewModel, val previewResult: PreviewResultBean) : () -> Unit {

    override fun invoke() {
        orderPreviewModel.onPreviewNext(previewResult)
        orderPreviewModel._previewResult.value = previewResult
        orderPreviewModel.fetchAndSaveVoucherDefaultInfo()
    }
}
