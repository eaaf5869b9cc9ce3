package config

/**
 * The detail pages' shared display state: whether the product shown has a selling-point image
 * (its page then takes the dark selling-point style), and its nutrition grade mode (0 lists the
 * options with their nutrition values and offers the sugar customizing dialog).
 */
object ProductDetailDisplayState {

    @JvmField
    var hasSellingPointImg = false

    @JvmField
    var sameNutritionGrade = 1
}
