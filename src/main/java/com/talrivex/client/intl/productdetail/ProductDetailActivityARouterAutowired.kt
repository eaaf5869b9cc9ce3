/*
 * Copies launch-intent extras into ProductDetailActivity's @JvmField fields when ARouter's inject
 * is called from initPage. A key absent from the extras leaves the field's current value
 * unchanged. The edit-preview bean is read as a Serializable extra and becomes null when absent.
 */
package com.talrivex.client.intl.productdetail

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.talrivex.client.intl.common.preview.bean.PreviewProductBean

/**
 * ARouter finds this injector by the activity's class name followed by the $$ARouter$$Autowired
 * suffix, so the class name must keep that exact form.
 */
open class `ProductDetailActivity$$ARouter$$Autowired`: ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ProductDetailActivity
	    substitute.spuCode = substitute.intent.extras?.getString("spuCode", substitute.spuCode) ?: substitute.spuCode
	    substitute.skuCode = substitute.intent.extras?.getString("skuCode", substitute.skuCode) ?: substitute.skuCode
	    // Position is read with the current value as the default, so a missing extra keeps it at
	    // 0.
	    substitute.position = substitute.intent.getIntExtra("position", substitute.position)
	    substitute.benefitNo = substitute.intent.extras?.getString("benefitNo", substitute.benefitNo) ?: substitute.benefitNo
	    substitute.backAction = substitute.intent.extras?.getString("backAction", substitute.backAction) ?: substitute.backAction
	    substitute.editProduct = substitute.intent.getSerializableExtra("editProduct") as PreviewProductBean?
    }
}
