/*
 * Draws one a0_2 image as a Painter. The source offset and size are packed into Longs in init, and
 * validated there against image.d() and image.height. onDraw passes the stored alpha and
 * colorFilter to the draw context along with the rounded destination size. equals and hashCode use
 * the image, srcOffset and srcSize, but not alpha or colorFilter.
 */
package painter

import a1.a0_2
import a1.w_2
import b2.g_2
import b2.i
import b8.d_2
import c1.f
import kotlin.math.roundToInt

class BitmapPainter constructor(
  private val image: a0_2
) : Painter() {

  private var alpha: Float = 1.0f
  private var colorFilter: w_2? = null
  private val srcOffset: Long
  private val srcSize: Long
  private val packedSize: Long

  init {
    val offset = g_2.c
    val size = d_2.d(image.d(), image.height)
    srcOffset = offset
    srcSize = size

    // Requires the upper 32 bits of each packed Long to be non-negative and srcSize to fit within
    // image.d() and image.height; otherwise construction fails with IllegalArgumentException.
    require((srcOffset shr 32).toInt() >= 0 && g_2.a(srcOffset) >= 0 && (srcSize shr 32).toInt() >= 0 &&
      i.b(srcSize) >= 0 && (srcSize shr 32).toInt() <= image.d() &&
      i.b(srcSize) <= image.height
    )
    packedSize = srcSize
  }

  override fun getIntrinsicSize() = d_2.C0(packedSize)

  override fun setAlpha(alpha: Float): Boolean {
    this.alpha = alpha
    return true
  }

  override fun setColorFilter(colorFilter: w_2?): Boolean {
    this.colorFilter = colorFilter
    return true
  }

  /**
   * Both destination dimensions are rounded to the nearest Int before packing.
   */
  override fun onDraw(drawContext: f){
    drawContext.b(
      image,
      srcOffset,
      srcSize,
      dstSize = d_2.d(
        z0.i.d(drawContext.b()).roundToInt(),
        z0.i.b(drawContext.b()).roundToInt()
      ),
      alpha = alpha,
      colorFilter = colorFilter
    )
  }

  override fun toString(): String {
    return "BitmapPainter(image=$image, srcOffset=${g_2.b(srcOffset)}, " +
      "srcSize=${i.d(srcSize)})"
  }

  /**
   * srcSize is compared with i.a, while srcOffset uses plain Long equality.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is BitmapPainter) return false
    if (image != other.image) return false
    if (srcOffset != other.srcOffset) return false
    if (!i.a(srcSize, other.srcSize)) return false
    return true
  }

  override fun hashCode(): Int {
    var result = image.hashCode()
    result = 31 * result + srcOffset.hashCode()
    result = 31 * result + i.c(srcSize)
    return result
  }
}
