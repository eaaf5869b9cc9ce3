/*
 * Sorts reports newest first: for timestamps 5 and 9, compare returns 9.compareTo(5) > 0, so 9
 * goes first; a null timestamp sorts earlier.
 */
package app.report

import java.util.Comparator

object TimestampComparator : Comparator<ReportEntry> {
    override fun compare(o1: ReportEntry, o2: ReportEntry): Int {
        val timestamp1 = o1.timestamp ?: return -1
        val timestamp2 = o2.timestamp ?: return 1
        return timestamp2.compareTo(timestamp1)
    }
}
