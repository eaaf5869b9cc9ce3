/*
 * Holds process-wide mutable values shared by member-level views, and looks up level-specific
 * string resources by name. getIdentifier builds names such as member_level_name_3 for level 3 and
 * returns 0 when no such string exists.
 */
package app.ui

import android.content.Context
import android.graphics.Color

object MemberLevelResources {

    @JvmField
    var defaultLabel: String? = ""

    @JvmField
    var themeColorHex = "#0022AB"

    @JvmField
    val grayColor = Color.parseColor("#EFEFEF")

    @JvmField
    var pendingLevel = 0

    @JvmField
    var progressScale = 0f

    @JvmStatic
    fun getLevelNameResId(context: Context, level: Int): Int {
        return context.resources.getIdentifier("member_level_name_$level", "string", context.packageName);
    }

    @JvmStatic
    fun getBasicPointResId(context: Context, level: Int): Int {
        return context.resources.getIdentifier("member_level_basic_point_$level", "string", context.packageName);
    }
}
