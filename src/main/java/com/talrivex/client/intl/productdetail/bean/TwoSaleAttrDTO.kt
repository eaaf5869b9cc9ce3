package com.talrivex.client.intl.productdetail.bean

import java.io.Serializable

/**
 * 商品二级分类属性
 * @Param checkPic 勾选图标
 * @Param checked 是否默认选中
 * @Param currency 货币
 * @Param light 是否高亮
 * @Param notCheckPic 非勾选图标
 * @Param price 价格
 * @Param sortId 排序
 * @Param twoSaleAttrId 二级属性id
 * @Param twoSaleAttrName 二级属性名称
 * @Param recommendFlag 1表示推荐,0表示否
 * @Param nutritionGradeContent 营养等级内容
 * @Param nutritionGradeOperationSymbol 营养等级运算符(C:中文内容+运算符,O:只有运算符)
 * @Param nutritionGradeNumericSymbol 运算符数字(如1个单位标识为>,2个单位标识为>>)
 * @Param badgeType 角标类型(0:无,1:营养角标,2:图片角标,3:文字角标)
 * @Param badgeText 角标内容(类型为文字角标或营养角标时文本内容)
 * @Param badgeImageUrl 角标内容为图片角标时的url
 * @Param badgeColor 角标充文字颜色
 * @Param badgeBackgroundColor 角标背景颜色
 */
data class TwoSaleAttrDTO(
    var checkPic: String?,
    var checked: Int?,
    var currency: String?,
    var light: Int?,
    var notCheckPic: String?,
    var price: Double?,
    var sortId: Int?,
    var twoSaleAttrId: String?,
    var twoSaleAttrName: String?,
    var recommendFlag: Int?,
    var nutritionGradeContent: String?,
    var nutritionGradeOperationSymbol: String?,
    var nutritionGradeNumericSymbol: String?,
    var nutritionFactsImageUrl: String?,
    var badgeType: Int?,
    var badgeText: String?,
    var badgeImageUrl: String?,
    var badgeColor: String?,
    var badgeBackgroundColor: String?
) : Serializable {
    //复制当前对象的全部字段
    fun copy(): TwoSaleAttrDTO {
        // Builds a new instance with the same field values; the objects the fields point to are
        // shared, not duplicated.
        return TwoSaleAttrDTO(
            checkPic, checked, currency, light, notCheckPic, price, sortId, twoSaleAttrId,
            twoSaleAttrName, recommendFlag, nutritionGradeContent, nutritionGradeOperationSymbol,
            nutritionGradeNumericSymbol, nutritionFactsImageUrl, badgeType, badgeText, badgeImageUrl, badgeColor,
            badgeBackgroundColor
        )
    }

    /**
     * Equality checks only checked, light, price, sortId, twoSaleAttrId and twoSaleAttrName, so
     * two items differing only in icons, badges or nutrition data count as equal.
     */
    override fun equals(other: Any?): Boolean {
        //两个对象地址值相同，即为同一对象
        if (this === other) {
            return true
        }
        //非相同类型的对象，不相等；（other为空时，此处直接就返回false了）
        if (other?.javaClass != javaClass) {
            return false
        }
        //类型相同，分别判断关键字段是否相同
        other as TwoSaleAttrDTO
        if (this.checked != other.checked) {
            return false
        }
        if (this.light != other.light) {
            return false
        }
        if (this.price != other.price) {
            return false
        }
        if (this.sortId != other.sortId) {
            return false
        }
        if (this.twoSaleAttrId != other.twoSaleAttrId) {
            return false
        }
        if (this.twoSaleAttrName != other.twoSaleAttrName) {
            return false
        }
        return true
    }

    /**
     * Hashes exactly the six fields equals compares; keep both lists in step, or equal objects
     * could land in different hash buckets.
     */
    override fun hashCode(): Int {
        var result = 0
        // A null field counts as 0, so null and 0 hash alike; equals still tells them apart. With
        // every field null the result is 0.
        result = 31 * result + (checked ?: 0)
        result = 31 * result + (light ?: 0)

        result = 31 * result + (price?.hashCode() ?: 0)
        result = 31 * result + (sortId ?: 0)
        result = 31 * result + (twoSaleAttrId?.hashCode() ?: 0)
        result = 31 * result + (twoSaleAttrName?.hashCode() ?: 0)
        return result
    }
}
