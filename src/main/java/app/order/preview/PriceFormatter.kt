package app.order.preview

object PriceFormatter {

    var currencySymbol = "$"

    fun formatPriceWithUnit(price: String?, unit: String?): String {
        // Null price yields "0" without the symbol; a non-numeric string throws. "3.5" gives
        // "$3.50".
        val basePrice = price?.let { currencySymbol + "%.2f".format(it.toDouble()) } ?: "0"
        // Unit is prefixed with a space, e.g. "cup $3.50".
        return unit?.let { "$it $basePrice" } ?: basePrice
    }

    fun formatPrice(price: Double?, unit: String?): String {
        return formatPriceWithUnit(price?.toString(), unit)
    }

}
