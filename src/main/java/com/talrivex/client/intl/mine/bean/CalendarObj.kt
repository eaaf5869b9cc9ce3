package com.talrivex.client.intl.mine.bean

import com.talrivex.client.intl.mine.view.calendar.obj.CalendarDayRenderObj
import java.io.Serializable

/**
 * The month's activity calendar (calendar/calendarList): shown only when [opened]; [startWeek] is the
 * weekday index of the month's first day, [monthList] the months the picker offers.
 */
class CalendarObj : Serializable {
    var opened: Boolean? = null
    var month: String? = null
    var today: String? = null
    var startWeek: String? = null
    var bgPic: String? = null
    var monthList: List<MonthObj>? = null
    var calendarList: List<CalendarDayRenderObj>? = null
}
