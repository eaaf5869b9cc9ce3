/*
 * Holds one product's detail data in a single mutable record: names and codes, prices and discount
 * text, sale attributes, images, integer flags, tip and comment data, sugar and nutrition details.
 * Every field is nullable, so any reader must handle absent values.
 */
package com.talrivex.client.intl.productdetail.bean

import com.talrivex.client.intl.common.preview.bean.TransmissionBean
import com.talrivex.client.intl.common.sugar.SugarLevelObj

import java.io.Serializable

/**
 * Java serialization of an instance succeeds only if every non-null nested value, such as the
 * attribute list, tip info and transmission bean, is itself serializable.
 */
data class ProductDetailBean(
    var currency: String?,
    var defaultPicUrl: String?,
    var discountPrice: Double?,
    var discountStr: String?,
    var eatInFlag: Int?,
    var initialPrice: Double?,
    var maxAmount: Int?,
    var amount: Int?,
    var mode: Int?,
    var name: String?,
    var oneSaleAttrDTOList: List<OneSaleAttrDTO>?,
    var packingFlag: Int?,
    var priceTitle: String?,
    var priceDesc: String?,
    var productDesc: String?,
    var skuCode: String?,
    var imageUrlList: List<String>?,
    var spuCode: String?,
    var takewayFlag: Int?,
    var sellOut: Int?,
    var tipInfo: TipInfo?,
    var celebrityCommentList: List<CelebrityComment>?,
    var mainMatter: MainMatter?,
    var thumbnailUrl: String?,
    var transmission: TransmissionBean?,
    var usableTimes: Int?,
    var sugarTag: SugarLevelObj?,
    var sameNutritionGrade: Int?,
    var nutriInfo: String?,
    var nutriGradeDesc1: String?,
    var nutriGradeDesc2: String?,
    var nutriGradeDesc3: String?,
    var productSellingPointImgUrl: String?
) : Serializable
