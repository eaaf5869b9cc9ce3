/*
 * Holds a tab icon's drawables for the selected and normal states.
 */
package app.platform.tabs

import android.graphics.drawable.Drawable

class TabIconDrawables(// Drawable 方式 ↓↓↓
    var selectedDrawable: Drawable, var normalDrawable: Drawable)
