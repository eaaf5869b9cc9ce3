package app.account

import android.graphics.Color
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.talrivex.client.i.R
import com.talrivex.client.intl.mine.bean.CalendarObj
import com.talrivex.client.intl.mine.databinding.FragmentMineTabBinding
import com.talrivex.client.intl.mine.view.calendar.obj.CalendarDayRenderObj
import app.text.loadImage
import app.util.DensityUtils
import calendaradapter.CalendarDayAdapter
import calendarlayout.CalendarLayoutHelper

/**
 * The account tab's activity calendar of a month: the month bar (it opens the month picker), the
 * week bar and the day grid over the month's background (the tab's case of the shared
 * app.observer.DispatchingObserver).
 */
class MineCalendarObserver(val target: Any?) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val fragment = target as MineTabFragment
        val calendarObj = value as CalendarObj
        val binding = fragment.binding as FragmentMineTabBinding
        if (calendarObj.opened == true) {
            binding.calendarView.visibility = android.view.View.VISIBLE
            // Three children means month bar, week bar and day grid from an earlier
            // build; clearing them and the height avoids stacking a second calendar.
            if (binding.llCalendarView.childCount >= 3) {
                binding.llCalendarView.removeAllViews()
            }
            // totalHeight is shared (a later account page finds the sum of the last one) and
            // only ever accumulated below, so it restarts at zero with each build.
            CalendarLayoutHelper.totalHeight = 0
            //顶部月份栏视图
            binding.llCalendarView.run {
                val monthText = fragment.viewModel.calendarMonthConvert(calendarObj.month ?: "")
                val clickListener = ShowMonthPickerAction(calendarObj, fragment)

                val monthLayout = LinearLayout(context).apply {
                    gravity = Gravity.CENTER_VERTICAL
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,  // 宽度填充
                        DensityUtils.dpToPx(
                            44
                        )
                    )
                    // A tap on the month bar opens the month picker.
                    setOnClickListener { clickListener() }
                    addView(TextView(context).apply {
                        setTextColor(Color.parseColor("#333333"))
                        textSize = 16f
                        text = monthText
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,  // 宽度自适应内容
                            LinearLayout.LayoutParams.WRAP_CONTENT   // 高度自适应内容
                        )
                    })
                    addView(ImageView(context).apply {
                        setBackgroundResource(R.drawable.icon_arrow_down)
                        layoutParams = LinearLayout.LayoutParams(
                            DensityUtils.dpToPx(
                                20
                            ), DensityUtils.dpToPx(20)
                        )
                    })
                }

                addView(monthLayout)
            }

            // Matches the 44dp height given to the month bar above.
            CalendarLayoutHelper.totalHeight += DensityUtils.dpToPx(44)
            //week 星期栏视图
            binding.llCalendarView.run {
                // 创建ConstraintLayout作为父容器
                val constraintLayout = ConstraintLayout(context)

                // 添加每周的标签到ConstraintLayout
                for (i in CalendarLayoutHelper.weekLabels.indices) {
                    // 创建TextView
                    val textView = TextView(context).apply {
                        text = CalendarLayoutHelper.weekLabels[i]
                        textSize = 12f
                        setTextColor(Color.parseColor("#C2C2C2"))
                        id = CalendarLayoutHelper.generateViewId(context, i) // 生成唯一ID
                        gravity = Gravity.CENTER // 设置文本居中
                    }

                    // 创建ConstraintLayout的布局参数
                    val params = ConstraintLayout.LayoutParams(
                        DensityUtils.dpToPx(36),  // 宽度
                        ConstraintLayout.LayoutParams.WRAP_CONTENT // 高度自适应内容
                    )

                    // 根据当前索引设置约束规则
                    if (i == 0) {
                        // 0 is the parent id, so the first label is pinned to the
                        // parent's start edge and chained to the next label.
                        params.leftToLeft = 0 // 第一个元素，约束到父容器
                        params.rightToLeft = CalendarLayoutHelper.generateViewId(
                            context,
                            i + 1
                        )
                        // Sets a chain option on the head of the chain; the other
                        // labels inherit it.
                        params.horizontalChainStyle = 1
                    } else {
                        // Each middle label points to both neighbours by id, so
                        // generateViewId must return the same id for the same index
                        // each time.
                        if (i == CalendarLayoutHelper.weekLabels.size - 1) {  // 最后一个元素
                            params.leftToRight = CalendarLayoutHelper.generateViewId(
                                context,
                                i - 1
                            )
                            params.rightToRight = 0 // 约束到父容器
                        } else {
                            params.leftToRight = CalendarLayoutHelper.generateViewId(
                                context,
                                i - 1
                            )
                            params.rightToLeft = CalendarLayoutHelper.generateViewId(
                                context,
                                i + 1
                            )
                        }
                    }

                    // 设置布局参数到TextView
                    textView.layoutParams = params

                    // 添加TextView到ConstraintLayout
                    constraintLayout.addView(textView)
                }
                // Week row counted as 36dp, taken as the label row height.
                CalendarLayoutHelper.totalHeight += DensityUtils.dpToPx(36)
                // 将ConstraintLayout添加到线性布局中
                addView(constraintLayout)

            }
            //日历days视图
            binding.llCalendarView.run {

                val viewDataList = fragment.viewModel.calendarDataConvert(
                    calendarObj.today ?: "",
                    calendarObj.calendarList ?: ArrayList()
                )
                // startWeek is the weekday index of the 1st; that many blank cells are
                // prepended so the first date lands in its column.
                val startWeekIndex = calendarObj.startWeek?.toInt() ?: 0
                viewDataList?.run {
                    val finalList = ArrayList<CalendarDayRenderObj>().apply {
                        //填一个空格，或者周几
                        addAll(viewDataList)
                        repeat(startWeekIndex) {
                            // Inserting at 0 each time keeps the real days in order
                            // after the blanks.
                            add(0, CalendarDayRenderObj())
                        }
                        // Pads the tail to whole weeks; e.g. 31 days with startWeek 3
                        // gives 34 cells, remainder 6, so 1 blank is added for 35
                        // cells, 5 rows.
                        val remainder = size % 7
                        if (remainder != 0) {
                            val needed = 7 - remainder
                            repeat(needed) {
                                add(CalendarDayRenderObj())
                            }
                        }
                    }

                    val recyclerView = RecyclerView(context)

                    val layoutManager = FlexboxLayoutManager(context).apply {
                        // Flexbox setup on the layout manager so cells wrap into rows
                        // of seven.
                        flexDirection = FlexDirection.ROW
                        justifyContent = JustifyContent.SPACE_BETWEEN
                        flexWrap = FlexWrap.WRAP
                    }

                    recyclerView.layoutManager = layoutManager

                    // 设置适配器
                    val adapter = CalendarDayAdapter()
                    recyclerView.adapter = adapter
                    adapter.mWeekRenderObjs = finalList

                    // Each week row counts as 40dp; finalList.size is a multiple of 7,
                    // so the division is exact.
                    CalendarLayoutHelper.totalHeight += DensityUtils.dpToPx(40) * (finalList.size / 7)

                    addView(recyclerView)
                }
            }
            // The background takes the summed height so it covers month bar, week bar
            // and all rows.
            binding.calendarBg.layoutParams.height = CalendarLayoutHelper.totalHeight
            // Applied only when the calendar is open; a closed calendar just hides the
            // view.
            binding.calendarBg.loadImage(calendarObj.bgPic)
        } else {
            binding.calendarView.visibility = android.view.View.GONE
        }
    }
}
