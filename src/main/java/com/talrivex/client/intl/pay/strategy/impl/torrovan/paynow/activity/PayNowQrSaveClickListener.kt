package com.talrivex.client.intl.pay.strategy.impl.torrovan.paynow.activity

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import app.steps.SaveImageCallback
import payment3.QrImageSaver
import java.util.Date

/**
 * Saves the PayNow QR image, clipped to rounded corners, to the gallery (the QR page's case of
 * the merged app.observers.ClickRouter).
 */
class PayNowQrSaveClickListener(private val target: PayNowQrCodeActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        with(target) {
            fun handleSaveQrCode() {
                val qrView: View = binding.llQrCodeContainer
                var qrBitmap: Bitmap? = null
                val drawableSnapshot = (qrView as? ImageView)?.drawable
                if (qrView is ImageView && drawableSnapshot is BitmapDrawable) {
                    qrBitmap = drawableSnapshot.bitmap
                } else {
                    qrView.clearFocus()
                    // Fallback when the view is not an ImageView holding a BitmapDrawable:
                    // render the view itself. createBitmap throws if the view has not been
                    // laid out yet and width or height is zero.
                    qrBitmap = Bitmap.createBitmap(qrView.width, qrView.height, Bitmap.Config.ARGB_8888)
                    qrBitmap?.also {
                        val canvas = Canvas(it)
                        canvas.drawColor(Color.TRANSPARENT)
                        qrView.draw(canvas)
                    }
                }

                // Eight values give x and y radii for each of the four corners, clockwise from
                // top-left; all are 12 pixels.
                val radii = floatArrayOf(12f, 12f, 12f, 12f, 12f, 12f, 12f, 12f)

                // Copy the captured image clipped to rounded corners
                val clipBitmap =
                    qrBitmap?.let { bmp ->
                        val srcW = bmp.width
                        val srcH = bmp.height
                        // The scale factor is 1.0, so dstW equals srcW and dstH equals srcH;
                        // for a 300x300 capture the output is 300x300.
                        val dstW = (srcW * 1.0f).toInt()
                        val dstH = (srcH * 1.0f).toInt()

                        val output = Bitmap.createBitmap(dstW, dstH, Bitmap.Config.ARGB_8888)
                        val canvas = Canvas(output)
                        // Turns on anti-aliasing and bitmap filtering for every draw on this
                        // canvas, so the clipped corners and any scaling come out smooth.
                        canvas.drawFilter = PaintFlagsDrawFilter(
                            0,
                            Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
                        )

                        val srcRect = Rect().apply {
                            // Centres the source crop when the destination is smaller. With
                            // the factor at 1.0 both offsets are 0, so the whole bitmap is
                            // copied; a factor of 0.9 on 300 pixels would give 270 and an
                            // offset of 15.
                            val offsetX = (srcW - dstW) / 2
                            val offsetY = (srcH - dstH) / 2
                            set(offsetX, offsetY, offsetX + dstW, offsetY + dstH)
                        }

                        val dstRect = Rect(0, 0, dstW, dstH)

                        val rrect = Path().apply {
                            addRoundRect(RectF(dstRect), radii, Path.Direction.CW)
                        }
                        // The clip has to be set before drawBitmap. Pixels outside the rounded
                        // rectangle stay transparent in the ARGB_8888 output.
                        canvas.clipPath(rrect)
                        rrect.fillType = Path.FillType.EVEN_ODD

                        val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)
                        bitmapPaint.isAntiAlias = true

                        canvas.drawBitmap(bmp, srcRect, dstRect, bitmapPaint)

                        bitmapPaint.apply {
                            isAntiAlias = true
                            strokeWidth = 0f
                            color = Color.TRANSPARENT
                            style = Paint.Style.STROKE
                        }
                        // Strokes the outline with a zero-width transparent paint, so nothing
                        // visible changes in the output.
                        canvas.drawPath(rrect, bitmapPaint)

                        output
                    }

                // The file name carries the current time via the activity's dateFormat, so
                // repeated saves get distinct names as long as the format is fine-grained
                // enough.
                val fileName = "Cafe_${dateFormat.format(Date())}_PAY_NOW_QR.png"
                QrImageSaver.saveBitmap(
                    clipBitmap!!,
                    fileName,
                    SaveImageCallback(this)
                )
            }

            handleSaveQrCode()
        }
    }
}
