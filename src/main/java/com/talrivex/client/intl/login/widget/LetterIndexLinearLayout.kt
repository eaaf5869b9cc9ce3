/*
 * Shows a vertical A–Z strip and reports which letter a touch lands on. Init adds one equally
 * weighted TextView per letter, and onTouchEvent maps the touch y back to a row using the same
 * fixed 26 rows, then passes that letter to the listener.
 */
package com.talrivex.client.intl.login.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

/**
 * @Description LetterIndexLinearLayout 字母列表
 */
class LetterIndexLinearLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /**
     * 回调接口
     */
    interface LetterIndexListener {
        /**
         * 字母选择监听
         */
        fun onLetterSelected(letter: String?)
    }

    /**
     * 回调对象
     */
    var letterIndexListener: LetterIndexListener? = null

    /**
     * 26个大写字母
     */
    var letters = arrayOf("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
            "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z")

    init { // 设置垂直放向
        orientation = VERTICAL
        // 添加26个字母
        for (i in letters.indices) {
            val layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
            layoutParams.weight = 1.0f
            val textView = TextView(context)
            textView.text = letters[i]
            textView.setTextColor(Color.parseColor("#0A2DB8"))
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            textView.gravity = Gravity.CENTER
            addView(textView, layoutParams)
        }
    }

    /**
     * 设置选项监听
     */
    fun setOnLetterIndexListener(l: LetterIndexListener?) {
        letterIndexListener = l
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // 按固定的26行计算触摸位置对应的字母
        val index = (event.y / (height / 26f)).toInt()
        // Example: a height of 520 gives 20 px rows, so y = 45 is index 2, "C"; y = -25 (index
        // -1), or a y at or past the bottom edge, is dropped without a callback.
        if (index >= 0 && index < 26) {
            val letter = letters[index]
            letterIndexListener?.onLetterSelected(letter)
        }
        // Every event type is handled and consumed, so a drag keeps reporting letters, often the
        // same one several times in a row.
        return true
    }

}
