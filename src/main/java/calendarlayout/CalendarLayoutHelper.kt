package calendarlayout

import android.content.Context
import android.view.View

/**
 * Layout state of the account tab's activity calendar: the summed height of its rows (for the
 * background behind them), the week bar's labels, and the ids that chain the labels.
 */
object CalendarLayoutHelper {
    var totalHeight = 0

    /** Sunday first: the server's startWeek counts from Sunday (0). */
    val weekLabels = arrayOf("Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat")

    private val viewIds = HashMap<Int, Int>()

    /** One id per label index, the same on every call, so neighbours can point at each other. */
    fun generateViewId(context: Context, index: Int): Int =
        viewIds.getOrPut(index) { View.generateViewId() }
}
