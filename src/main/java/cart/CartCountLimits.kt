package cart

/**
 * How many items the cart may hold, as the menu's shop config sets them (MenuViewModel): a total,
 * and per kind (made-to-order "doing", retail "out") one limit for pick-up and one for delivery.
 * Until a config arrives nothing is limited.
 */
object CartCountLimits {

    @JvmStatic
    var cartCountLimit: Int = Int.MAX_VALUE

    @JvmStatic
    var pickCartDoingCountLimit: Int = Int.MAX_VALUE

    @JvmStatic
    var pickCartOutCountLimit: Int = Int.MAX_VALUE

    @JvmStatic
    var sentCartDoingCountLimit: Int = Int.MAX_VALUE

    @JvmStatic
    var sentCartOutCountLimit: Int = Int.MAX_VALUE

    // The total.
    val TOTAL_COUNT: Int get() = cartCountLimit
    val MAX_TOTAL_COUNT: Int get() = cartCountLimit
    val maxTotalCount: Int get() = cartCountLimit
    val allLimit: Int get() = cartCountLimit

    // Made-to-order items (drinks), pick-up.
    val DRINK_TOTAL: Int get() = pickCartDoingCountLimit
    val MAX_BEVERAGE_COUNT: Int get() = pickCartDoingCountLimit
    val maxBeverageCount: Int get() = pickCartDoingCountLimit
    val beverageMaxCount: Int get() = pickCartDoingCountLimit
    val doingLimit: Int get() = pickCartDoingCountLimit

    // Made-to-order items (drinks), delivery.
    val DRINK_TOTAL_DAY_BREAK: Int get() = sentCartDoingCountLimit
    val ALT_MAX_BEVERAGE_COUNT: Int get() = sentCartDoingCountLimit
    val confirmedMaxBeverageCount: Int get() = sentCartDoingCountLimit
    val shopBeverageMaxCount: Int get() = sentCartDoingCountLimit
    val vipDoingLimit: Int get() = sentCartDoingCountLimit

    // Retail items (food), pick-up.
    val FOOD_TOTAL: Int get() = pickCartOutCountLimit
    val MAX_FOOD_COUNT: Int get() = pickCartOutCountLimit
    val maxFoodCount: Int get() = pickCartOutCountLimit
    val foodMaxCount: Int get() = pickCartOutCountLimit
    val outLimit: Int get() = pickCartOutCountLimit

    // Retail items (food), delivery.
    val FOOD_TOTAL_DAY_BREAK: Int get() = sentCartOutCountLimit
    val ALT_MAX_FOOD_COUNT: Int get() = sentCartOutCountLimit
    val confirmedMaxFoodCount: Int get() = sentCartOutCountLimit
    val shopFoodMaxCount: Int get() = sentCartOutCountLimit
    val vipOutLimit: Int get() = sentCartOutCountLimit
}
