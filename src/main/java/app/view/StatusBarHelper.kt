package app.view

import android.view.View
import android.view.Window
import androidx.core.view.WindowInsetsControllerCompat

/**
 * The status bar of a window: light (dark icons) or dark (light icons) content.
 */
class StatusBarHelper(window: Window, view: View) {
    private val controller = WindowInsetsControllerCompat(window, view)

    fun setLightStatusBar(light: Boolean) {
        controller.isAppearanceLightStatusBars = light
    }
}
