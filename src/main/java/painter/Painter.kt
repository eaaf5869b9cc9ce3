/*
 * Abstract base for drawable content. Subclasses supply alpha and color-filter handling, an
 * intrinsic size as a packed Long, and onDraw, which drawLambda invokes on its receiver.
 */
package painter

import a1.d0_2
import a1.g_2
import a1.w_2
import androidx.compose.ui.unit.LayoutDirection
import c1.f

abstract class Painter {
  private var cache: g_2?=null
  private var dirty: Boolean=false
  private var colorFilter: w_2?=null
  private var alpha: Float= 1.0f
  private var layoutDirection: LayoutDirection = LayoutDirection.Ltr

  private val drawLambda: f.() -> Unit = { onDraw(this) }

  /**
   * Builds the g_2 on first call and keeps it in cache, so later calls return the same object.
   */
  fun getCanvasScope(): d0_2 {
    val c = cache
    return if (c != null) {
      c
    } else {
      val tmp = g_2()
      cache = tmp
      tmp
    }
  }

  abstract fun setAlpha(alpha: Float): Boolean

  abstract fun setColorFilter(colorFilter: w_2?): Boolean

  abstract fun getIntrinsicSize(): Long

  abstract fun onDraw(drawContext: f)
}
