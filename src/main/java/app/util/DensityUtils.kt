package app.util

import android.content.Context
import android.content.res.Resources
import kotlin.math.roundToInt

/**
 * dp to px. Without a Context the system display's density is used.
 */
object DensityUtils {

    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density).roundToInt()

    @JvmStatic
    fun dpToPxFloat(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

    @JvmStatic
    fun dp(dp: Float): Float = dpToPxFloat(dp)
}
