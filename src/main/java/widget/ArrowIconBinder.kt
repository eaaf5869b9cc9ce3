package widget

import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat

/** Puts an arrow icon after a text, at the icon's own size, keeping the other compound drawables. */
object ArrowIconBinder {
    fun setEndDrawable(context: Context, textView: TextView, drawableRes: Int) {
        val drawable = ContextCompat.getDrawable(context, drawableRes)
        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        val drawables = textView.compoundDrawablesRelative
        textView.setCompoundDrawablesRelative(drawables[0], drawables[1], drawable, drawables[3])
    }
}
