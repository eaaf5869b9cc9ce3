/*
 * Opens a month picker for a calendar: month descriptions become the items and the fragment's
 * selectedMonthIndex preselects one. A pick stores the index and reloads the calendar for that
 * month.
 */
package app.account

import com.talrivex.client.intl.mine.bean.CalendarObj
import app.ui.CalendarMonthDialog

class ShowMonthPickerAction(private val calendar: CalendarObj, private val fragment: MineTabFragment): ()-> Unit {

    override fun invoke() {
        val f = CalendarMonthDialog()
        f.monthItems.clear()
        // A null monthDesc becomes an empty item, so item positions stay aligned with monthList,
        // which onMonthSelected indexes by position.
        f.monthItems.addAll(ArrayList<String>().apply { calendar.monthList?.forEach { add(it.monthDesc ?: "") } })

        f.selectedIndex = fragment.selectedMonthIndex
        f.onMonthSelected = {
            fragment.selectedMonthIndex = it
            fragment.getViewModel().getCalendarList(calendar.monthList?.get(it)?.month)
        }

        f.show(fragment.childFragmentManager, "select_calendar_month")
    }
}
