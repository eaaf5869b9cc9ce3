/*
 * Mutable, nullable holder of a gift's promotion texts and plan and activity numbers.
 */
package app.preview.model

data class GiftItemModel(
    var promotionDesc: String?,
    var subPromotionDesc: String?,
    var planNo: String?,
    var activityNo: String?
)
