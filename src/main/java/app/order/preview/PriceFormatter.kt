package app.order.preview

import java.math.RoundingMode
import java.text.NumberFormat

object PriceFormatter {

    @JvmStatic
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

    /** The price with the current [currencySymbol], e.g. "$3.50"; null gives "0". */
    fun format(price: Double?): String = formatPrice(price, null)

    /** A price held as text, e.g. a voucher's face value, shown as by [format]. */
    fun formatCurrencyText(price: String?): String = formatPriceWithUnit(price, null)

    /**
     * Formats [number] with [format] after setting its rounding to [mode]. [expression] names the
     * call for the null check of the result.
     */
    @JvmStatic
    fun format(format: NumberFormat, mode: RoundingMode, number: Double, expression: String): String {
        format.roundingMode = mode
        val result = format.format(number)
        return checkNotNull(result) { expression }
    }

    /** Appends [first] and [second] to [builder] and returns the text. */
    @JvmStatic
    fun concat(builder: StringBuilder, first: String, second: String): String =
        builder.append(first).append(second).toString()

    @JvmStatic
    fun joinPath(builder: StringBuilder, first: String, second: String): String =
        concat(builder, first, second)

    @JvmStatic
    fun d(builder: StringBuilder, first: String, second: String): String =
        concat(builder, first, second)

}
