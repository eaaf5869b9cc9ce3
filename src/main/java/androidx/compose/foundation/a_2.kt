/*
 * Produces a border's draw result on each invocation: it converts width a through the scope, exits
 * early on unusable sizes, caps the stroke at half of i.c of the size rounded up, and decides
 * whether the border fills the area. It then asks shape b for an outline and branches on three
 * c0_2 kinds, each ending in drawScope.l. The general path case keeps one path object in the
 * holder from c, so that path is state shared across invocations.
 */
package androidx.compose.foundation

import a1.c0_2
import a1.e0_2
import a1.k_2
import a1.m0_2
import a1.m_2
import a1.o_2
import a1.p0_2
import a1.x_2

import a7.d_2

import android.graphics.PorterDuffColorFilter
import android.os.Build

import b2.e_2

import java.util.Objects

import kotlin.math.ceil

import m1.h0_2

import ui.platform.f

import x0.c_2
import x0.j_2

import z0.g_2
import z0.h_2
import z0.i

/**
 * 边框的 drawWithCache 块：按形状的轮廓生成绘制边框的 draw 块
 *
 * @param a Border width in Dp unit 边框宽度
 * @param b Border shape 边框形状
 * @param c 边框路径缓存
 * @param d 边框画笔
 */
class a_2(val a: Float, val b: m0_2, val c: h0_2<w.b_2>, val d: o_2): Function1<c_2, j_2> {
    override fun invoke(drawScope: c_2): j_2 {
        val widthPx: Float = b2.c_2.a_2.d(drawScope, a) //边界宽度(像素)
        // A negative width or a non-positive i.c of the size skips all outline work; a NaN width
        // also lands here, since every comparison with NaN is false.
        if (!(widthPx >= 0.0f && i.c(drawScope.b()) > 0.0f)) {
            return drawScope.l(w.c_2.a)
        }

        // 要在父级边界内绘制路径，我们需要确保为画笔宽度提供足够的空间。让我们定义一个`borderStroke`值
        // 我们采用原始的调整宽度，向上取整到整像素；宽度为 0 时取 1 像素
        val borderStroke = if (e_2.a(a, 0.0f)) 1f else ceil(b2.c_2.a_2.d(drawScope, a))

        // Example: with i.c of the size at 9 and borderStroke at 7, pixelRadius is ceil(4.5) = 5,
        // the stroke becomes 5, rectTopLeftOffset 2.5, and 2 × 5 > 9 makes fillArea true.
        var pixelRadius = i.c(drawScope.b())
        pixelRadius /= 2f
        pixelRadius = ceil(pixelRadius)
        // 描边宽度不超过最小边长的一半（向上取整）
        val borderStrokeSize = Math.min(borderStroke, (pixelRadius)) // 边界笔画大小

        // 描边宽度的一半，作为描边矩形的左上角偏移
        val rectTopLeftOffset: Float = borderStrokeSize / 2.0f

        val strokeWidth = borderStrokeSize
        var rectTopLeft = d_2.g(rectTopLeftOffset, rectTopLeftOffset)
        // Each dimension loses one full stroke, which pairs with the half-stroke offset of
        // rectTopLeft on both sides.
        val rectSize = z0.j_2.a(i.d(drawScope.b()) - borderStrokeSize, i.b(drawScope.b()) - borderStrokeSize)

        // 描边宽度的两倍超过最小边长时，直接填充整个区域
        val fillArea = 2.0f * strokeWidth > i.c(drawScope.b())

        // The outline is recomputed from the scope's size and layout direction on every
        // invocation; only the path in the holder outlives a call.
        return when (val outline = b.a(drawScope.b(), drawScope.a.getLayoutDirection(), drawScope)) {
            is c0_2.a_2 -> {
                if (!fillArea) {
                    if (d is p0_2) {
                        val colorFilter = if (Build.VERSION.SDK_INT >= 29) m_2.a.a(d.a, 5)
                        else PorterDuffColorFilter(x_2.h(d.a), a1.a_2.b(5))
                    }
                    Objects.requireNonNull(outline)
                    throw NullPointerException()
                }
                drawScope.l(w.d_2(outline, d))
            }
            is c0_2.c_2 -> {
                val drawBlock: Function1<c1.d_2, Unit>
                // 简单圆角矩形直接绘制，不使用路径
                if (h_2.a(outline.a)) {
                    val cornerRadius = outline.a.e
                    val stroke = c1.j_2(strokeWidth, 0.0f, 0, 0, 30)
                    drawBlock = f(fillArea, d, cornerRadius, rectTopLeftOffset, strokeWidth, rectTopLeft, rectSize, stroke)
                } else {
                    // 一般边框
                    val borderCache: w.b_2 = BorderKt.b(c)
                    var borderPath: e0_2? = borderCache.d
                    // The path is created through k_2.a() only when the holder has none and then
                    // reused, so it is reset before the round rect is added again.
                    if (borderPath == null) {
                        borderPath = k_2.a()
                        borderCache.d = borderPath
                    }
                    val roundRect: g_2 = outline.a
                    borderPath.reset()
                    borderPath.f(roundRect)

                    // 通过外路径减去内缩的路径得到边框路径
                    if (!fillArea) {
                        val insetPath: e0_2 = k_2.a()
                        // With roundRect spanning a 0 to c 100 and strokeWidth 4, insetWidth is 96
                        // while the inset rect starts at 4; every corner radius goes through
                        // BorderKt.c with the same width.
                        val insetWidth = roundRect.c - roundRect.a - strokeWidth
                        val insetHeight = roundRect.d - roundRect.b - strokeWidth
                        val topLeftRadius = BorderKt.c(roundRect.e, strokeWidth)
                        val topRightRadius = BorderKt.c(roundRect.f_3, strokeWidth)
                        val bottomLeftRadius = BorderKt.c(roundRect.h, strokeWidth)
                        val bottomRightRadius = BorderKt.c(roundRect.g, strokeWidth)
                        val insetRect = g_2(strokeWidth, strokeWidth, insetWidth, insetHeight,
                            topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius)
                        insetPath.f(insetRect)
                        borderPath.g(borderPath, insetPath, 0)
                    }
                    drawBlock = w.g_2(borderPath, d)
                }
                drawScope.l(drawBlock)
            }
            is c0_2.b_2 -> {
                // When fillArea holds, the rectangle starts at z0.d_2.c, takes the full size and
                // uses style c1.i.c instead of a stroke of strokeWidth.
                if (fillArea) {
                    rectTopLeft = z0.d_2.c
                }
                val size = if (fillArea) drawScope.b() else rectSize
                val drawStyle: android.support.v4.media.c_2 =
                    if (fillArea) c1.i.c else c1.j_2(strokeWidth, 0.0f, 0, 0, 30)
                drawScope.l(w.e_2(d, rectTopLeft, size, drawStyle))
            }
        }
    }
}
