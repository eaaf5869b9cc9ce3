/*
 * Serializable holder for a product's sugar-level data: serving figures, a grade code and
 * quantity, two image URLs and its nutrition rows.
 */
package com.talrivex.client.intl.common.sugar

import java.io.Serializable

class SugarLevelObj : Serializable {
    var numericSymbol: String? = null
    var servingSize: String? = null
    var servingPerPackage: String? = null
    var nutritionGradeCode: String? = null
    var nutritionGradeQuantity: String? = null
    var descriptionImageUrl: String? = null
    var markImageUrl: String? = null
    var nutritionFacts: List<NutritionObj>? = null

}
