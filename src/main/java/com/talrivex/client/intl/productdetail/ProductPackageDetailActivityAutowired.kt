/*
 * Copies the target activity's intent extras into its routed fields. A missing string extra leaves
 * the field's current value in place, and position falls back to its current value. editProduct is
 * read as a Serializable and becomes null when the extra is absent. The activity calls inject at
 * the start of initPage.
 */
package com.talrivex.client.intl.productdetail

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.talrivex.client.intl.common.preview.bean.PreviewProductBean

class `ProductPackageDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Throws ClassCastException if injected into any other target.
        val substitute = target as ProductPackageDetailActivity
        substitute.spuCode = substitute.intent.extras?.getString("spuCode") ?: substitute.spuCode
        substitute.skuCode = substitute.intent.extras?.getString("skuCode") ?: substitute.skuCode
        substitute.position = substitute.intent.getIntExtra("position", substitute.position)
        substitute.backAction = substitute.intent.extras?.getString("backAction") ?: substitute.backAction
        substitute.locationSpuCode = substitute.intent.extras?.getString("locationSpuCode") ?: substitute.locationSpuCode
        // The cast throws if the extra holds a Serializable of another type.
        substitute.editProduct = substitute.intent.getSerializableExtra("editProduct") as PreviewProductBean?
    }
}
