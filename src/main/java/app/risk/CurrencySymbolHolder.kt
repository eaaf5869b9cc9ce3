package app.risk

/**
 * The currency symbol of the order last shown, for the prices drawn after it.
 */
object CurrencySymbolHolder {

    @JvmStatic
    var currencySymbol: String = ""
}
