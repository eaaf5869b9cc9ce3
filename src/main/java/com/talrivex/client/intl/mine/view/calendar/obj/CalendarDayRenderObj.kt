/*
 * Mutable, Serializable holder for one calendar day's display values; all fields start null.
 */
package com.talrivex.client.intl.mine.view.calendar.obj

import java.io.Serializable

class CalendarDayRenderObj : Serializable {
    var day: String? = null
    var status:Int? = null
    var selected:Boolean? = null
    var today:Boolean? = null
    var iconUrl:String? = null
}
