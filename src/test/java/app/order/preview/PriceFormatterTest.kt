package app.order.preview

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import java.math.RoundingMode
import java.text.DecimalFormat

class PriceFormatterTest {

    @After
    fun resetSymbol() {
        PriceFormatter.currencySymbol = "$"
    }

    @Test
    fun menuPricesRoundTowardFloor() {
        // The menu and order detail show 3.456 as 3.45, never 3.46.
        assertEquals("3.45", PriceFormatter.format(DecimalFormat("0.00"), RoundingMode.FLOOR, 3.456, "format.format(number)"))
        assertEquals("0.00", PriceFormatter.format(DecimalFormat("0.00"), RoundingMode.FLOOR, 0.009, "format.format(number)"))
    }

    @Test
    fun cartPriceCarriesTheShopCurrencyAndNullShowsZero() {
        PriceFormatter.currencySymbol = "S$"
        assertEquals("S$3.50", PriceFormatter.format(3.5))
        assertEquals("0", PriceFormatter.format(null))
    }
}
