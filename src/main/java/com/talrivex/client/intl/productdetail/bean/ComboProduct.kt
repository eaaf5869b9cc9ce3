/*
 * Holds one item of a product combo as a mutable, serializable record of counts, selection flags,
 * prices, images, sale attributes and nutrition details.
 */
package com.talrivex.client.intl.productdetail.bean

import com.talrivex.client.intl.common.sugar.SugarLevelObj
import java.io.Serializable

/**
 * Every field except maxAmount must be passed when constructing, though most accept null. Equality
 * and hashing use all these mutable fields, so an instance changed after being put in a hash set
 * may no longer be found there.
 */
data class ComboProduct(


	var amount: Int?,//套餐内商品数量
	var checked: Int?,//是否选中
	var currency: String?,//币种
	var defaultPicUrl: String?,//默认图片url
	var discountPrice: Double?,//最终价格
	var eatInFlag: Int?,
	var fixedNumber: Int?,
	var initialPrice: Double?,//原始价格
	var maxAmount: Int = 0,//产品数量的最大值
	var mode: Int?,
	var name: String?,//产品名称
	var oneSaleAttrDTOList: List<OneSaleAttrDTO>?,//一级销售属性列表
	var packingFlag: Int?,
	var priceDesc: String?,//规格描述(比如大/中)
	var productDesc: String?,//产品描述
	var skuCode: String?,
	var skuImageDTOList: List<SkuImageDTO>?,//sku图片列表
	var spuCode: String?,//产品编码
	var takewayFlag: Int?,
	var sugarTag: SugarLevelObj?,
	var sameNutritionGrade: Int?,//是否相同健康评级
	var nutriInfo: String?,//健康评级信息
	var nutriGradeDesc1: String?,//健康评级描述 1
	var nutriGradeDesc2: String?,//健康评级描述 2
	var nutriGradeDesc3: String?//健康评级描述 3

) : Serializable
