package pe

import app.util.DensityUtils

/**
 * dp to px on the system display's density: a whole dp count to whole pixels, a float dp count to
 * float pixels.
 */
fun Int.toPx(): Int = DensityUtils.dpToPx(this)

fun Float.toPx(): Float = DensityUtils.dpToPxFloat(this)
