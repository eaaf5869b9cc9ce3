/*
 * Wraps the API 28 Typeface.create that sets a numeric weight and an italic flag.
 */
package app.typeface

import android.graphics.Typeface

object TypefaceCreator {
    fun applyWeight(typeface: Typeface, weight: Int, style: Boolean): Typeface =
        Typeface.create(typeface, weight, style)
}
