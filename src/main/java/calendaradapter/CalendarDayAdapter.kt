package calendaradapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.text.loadImage
import com.talrivex.client.intl.mine.databinding.CalendarDayItemBinding
import com.talrivex.client.intl.mine.view.calendar.obj.CalendarDayRenderObj

/**
 * The day cells of the account tab's calendar: the day number, the check-in icon of a day that has
 * one, and today's mark (over the icon, or alone on a day with no icon). Blank cells have no day.
 */
class CalendarDayAdapter : RecyclerView.Adapter<CalendarDayAdapter.DayHolder>() {

    var mWeekRenderObjs: List<CalendarDayRenderObj> = emptyList()

    class DayHolder(val binding: CalendarDayItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayHolder =
        DayHolder(CalendarDayItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = mWeekRenderObjs.size

    override fun onBindViewHolder(holder: DayHolder, position: Int) {
        val day = mWeekRenderObjs[position]
        val binding = holder.binding
        binding.dayText.text = day.day ?: ""
        val hasIcon = !day.iconUrl.isNullOrEmpty()
        binding.dayBg.visibility = if (hasIcon) View.VISIBLE else View.INVISIBLE
        if (hasIcon) binding.dayBg.loadImage(day.iconUrl)
        val today = day.today == true
        binding.isToDay.visibility = if (today && hasIcon) View.VISIBLE else View.GONE
        binding.noImageToDay.visibility = if (today && !hasIcon) View.VISIBLE else View.GONE
    }
}
