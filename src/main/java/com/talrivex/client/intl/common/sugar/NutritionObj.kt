/*
 * Holds one nutrition-facts row as nullable strings plus a required unit name, and is Serializable
 * so it can travel inside a SugarLevelObj.
 */
package com.talrivex.client.intl.common.sugar

import java.io.Serializable

data class NutritionObj(
        var nutritionFactsCode: String? = null,
        val nutritionFactsName: String? = null,
        val sortId: String? = null,
        val indentDisplayFlag: String? = null,
        val contentPerServing: String? = null,
        val content: String? = null,
        val unitId: String? = null,
        val unitName: String,
) : Serializable
