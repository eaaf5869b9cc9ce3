/*
 * Shows a non-cancelable offer dialog near the top of the screen, filled from an
 * OrderDetainPopInfo. The offer has a title with a highlighted span, a coupon card, a live
 * countdown to the coupon's end time and a decline/apply button pair. onCreate sets up the window
 * and the button listeners, then bindContent fills and styles every view from the popup content,
 * and trackEvent records an exposure event with the tactic code. The caller learns the outcome
 * only through dialogEventListener: true from the apply button, false from either close control or
 * a binding failure. Color strings from the info go through two tolerant helpers that ignore or
 * replace values Color.parseColor rejects.
 */
package order.detain.popup

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.shape.CornerTreatment
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.talrivex.client.intl.preview.databinding.DialogOrderDetainBinding
import com.talrivex.client.intl.preview.realtime.OrderDetainPopInfo
import com.talrivex.client.i.R
import com.lorsalin.lib.lki18n.LKI18nKit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import pe.toPx

import app.analytics.TrackingServiceLocator

import app.text.loadImageWithPlaceholder

import appcontext.AppContextHolder

import java.text.SimpleDateFormat
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

/**
 * dialogEventListener is called exactly once per path shown below, always just before dismiss, so
 * callers should not also react to dismissal.
 */
class OrderDetainDialog(
    context: Context,
    private val info: OrderDetainPopInfo,
    val dialogEventListener: ((Boolean) -> Unit)
) :
    Dialog(context) {
    /**
     * Inflated at construction without a parent, so the root view takes its window layout from
     * setContentView.
     */
    private val binding = DialogOrderDetainBinding.inflate(LayoutInflater.from(context))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        // The dialog is not cancelable, so apart from a binding failure it can only be left through the three buttons, and each
        // button reports its result to dialogEventListener before calling dismiss().
        setCancelable(false)

        // The transparent window background lets the content's own shapes show through. The dialog
        // spans the full width and sits 140 dp below the top, for example 140 × 2.625 + 0.5 = 368
        // px.
        window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            attributes.apply {
                gravity = Gravity.TOP
                y = 140.convertDpToPx()
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
        }

        binding.ivActionClose.setOnClickListener {
            dialogEventListener(false)
            dismiss()
        }

        binding.tvActionClose.setOnClickListener {
            dialogEventListener(false)
            dismiss()
        }

        binding.tvActionApply.setOnClickListener {
            dialogEventListener(true)
            dismiss()
        }

        // If binding or tracking throws, the listener gets false and the dialog is dismissed once
        // it has been shown.
        try {
            // The exposure event is sent only when bindContent finishes without throwing.
            bindContent()
            trackEvent("realtimetactic_popup_bw")
        } catch (e: Exception) {
            dialogEventListener(false)
            binding.root.post { dismiss() }
        }

    }

    private fun bindContent() {

        // A missing application throws here, which onCreate turns into a false callback and a
        // dismissal.
        val application = AppContextHolder.application
            ?: throw RuntimeException("application use illegal, init() first")
        // The application context ties this request to the application's lifecycle rather than the
        // dialog's.
        Glide.with(application).load(info.popupContentDTO?.showImage)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean,
                ): Boolean {
                    // Returning true marks the failure as handled, so Glide sets no error drawable
                    // and the top image and content background stay as they were.
                    return true
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean,
                ): Boolean {
                    // Once the background image arrives, the top image is hidden and the content's
                    // own background cleared so they don't draw over it. Returning false lets
                    // Glide set the image itself.
                    runCatching {
                        binding.ivTop.visibility = View.INVISIBLE
                        binding.llContent.setBackgroundResource(android.R.color.transparent)
                    }
                    return false
                }

            }).into(binding.ivContentBg)

        // "{{" and "}}" mark the highlighted part of the title
        info.popupContentDTO?.title?.apply {
            binding.tvTitle.apply {
                // For example, "Save {{10%}} now" becomes "Save <font color='#F95731'>10%</font>
                // now". Any other HTML already in the title is also interpreted.
                text = Html.fromHtml(
                    replace("{{", "<font color='#F95731'>").replace(
                        "}}",
                        "</font>"
                    )
                )
            }
        }
        binding.tvTitle.postDelayed(Runnable {
            // This runs 50 ms after layout so the title's layout exists when the title is shown.
            // The top image is then offset by the title's total height, minus 21 dp.
            val layout = binding.tvTitle.layout ?: return@Runnable
            // For a title layout 120 px tall, the top margin becomes 120 minus 21.toPx(). If the
            // layout is still null, the margin is left unchanged.
            val go = layout.height - 21.toPx()
            binding.ivTop.apply {
                (layoutParams as ViewGroup.MarginLayoutParams).apply {
                    setMargins(leftMargin, go, rightMargin, bottomMargin)
                }
                requestLayout()
            }
        }, 50)
        val flContentLayoutParams = binding.flContent.layoutParams as LinearLayout.LayoutParams
        val llTimeInfoLayoutParams = binding.llTimeInfo.layoutParams as LinearLayout.LayoutParams
        val llButtonLayoutParams = binding.llButton.layoutParams as LinearLayout.LayoutParams
        // A null or blank title hides the title and uses wider top margins (38, 24, 38). A visible
        // title uses 20 for all three sections. The LayoutParams objects are changed in place.
        if (info.popupContentDTO?.title.isNullOrBlank()) {
            flContentLayoutParams.topMargin = 38.toPx()
            llTimeInfoLayoutParams.topMargin = 24.toPx()
            llButtonLayoutParams.topMargin = 38.toPx()

            binding.tvTitle.visibility = View.GONE
        } else {
            flContentLayoutParams.topMargin = 20.toPx()
            llTimeInfoLayoutParams.topMargin = 20.toPx()
            llButtonLayoutParams.topMargin = 20.toPx()
            binding.tvTitle.visibility = View.VISIBLE
        }

        binding.vCoupon.ivBg.loadImageWithPlaceholder(info.popupContentDTO?.couponTemplateImage, R.drawable.bg_detain_coupon)


        // A null list leaves couponInfo null, so the coupon texts are cleared. A non-null empty
        // list throws here and ends up in onCreate's catch.
        val couponInfo = info.couponDetailDTOList?.get(0)

        binding.vCoupon.tvCouponValue.apply {
            // applyTextColor keeps the view's current color when the string is null or unparsable.
            info.popupContentDTO?.couponAmountColor.applyTextColor(this)
            text = couponInfo?.couponDesc
        }
        binding.vCoupon.tvCouponName.apply {
            info.popupContentDTO?.couponTitleColor.applyTextColor(this)
            text = couponInfo?.couponName
        }

        binding.vCoupon.tvCouponExpireTime.apply {
            info.popupContentDTO?.couponDateColor.applyTextColor(this)
            text = try {
                // SimpleDateFormat formats a Number as epoch milliseconds in the default time
                // zone. A null endTime makes format throw, so the date argument becomes an empty
                // string.
                SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(couponInfo?.endTime)
            } catch (e: Exception) {
                ""
            }.let {
                LKI18nKit.getInstance().doGetString("expires_on_time", "----", it)
            }

        }

        binding.tvTimePrefix.apply {
            info.popupContentDTO?.countdownTextColor.applyTextColor(this)
            val key = "order_preview_detain_count_down_prefix"
            text = LKI18nKit.getInstance().doGetString(key, "----")
        }
        // The three separator labels share the countdown text color, while the four number fields
        // use countdownNumColor.
        info.popupContentDTO?.countdownTextColor.applyTextColor(binding.tv1)
        info.popupContentDTO?.countdownTextColor.applyTextColor(binding.tv2)
        info.popupContentDTO?.countdownTextColor.applyTextColor(binding.tv3)
        info.popupContentDTO?.countdownNumColor.applyTextColor(binding.tvTimeDay)
        info.popupContentDTO?.countdownNumColor.applyTextColor(binding.tvTimeHour)
        info.popupContentDTO?.countdownNumColor.applyTextColor(binding.tvTimeMinute)
        info.popupContentDTO?.countdownNumColor.applyTextColor(binding.tvTimeSecond)

        // A null default means a missing or invalid countdownColor yields null, and the number
        // fields keep their layout backgrounds. All four fields share one drawable instance, so
        // any later change to it shows on all of them.
        info.popupContentDTO?.countdownColor.parseColorOrDefault(null)?.let { color ->
            val drawable = MaterialShapeDrawable(
                ShapeAppearanceModel.builder().setAllCorners(CornerTreatment())
                    .setAllCornerSizes(2f.toPx()).build()
            ).apply {
                setTint(color)
                setPaintStyle(Paint.Style.FILL)
            }
            binding.tvTimeDay.background = drawable
            binding.tvTimeHour.background = drawable
            binding.tvTimeMinute.background = drawable
            binding.tvTimeSecond.background = drawable
        }

        // Ticks the countdown once a second until the coupon expires
        GlobalScope.launch(Dispatchers.Main) {
            runCatching {
                couponInfo?.let { dto ->
                    (dto.endTime - System.currentTimeMillis()).let { diff ->
                        if (diff > 0) {
                            // Worked example: a diff of 90,061,000 ms gives 90,061 s. The first
                            // pass decrements to 90,060 and shows day 1, hour (25 % 24) = 1,
                            // minute (1501 % 60) = 1, second 0. A diff under 1000 ms gives 0, so
                            // the loop never runs and the fields keep their layout text.
                            var time = diff / 1000
                            var i = 0L
                            while (time > 0) {
                                time--
                                val d = time / (24 * 3600)
                                val h = (time / 3600) % 24
                                val m = (time / 60) % 60
                                val s = time % 60
                                // padStart pads with a space, not a zero, so 5 shows as " 5". A
                                // value of three or more digits is shown in full.
                                binding.tvTimeDay.text = d.toString().padStart(2)
                                binding.tvTimeHour.text = h.toString().padStart(2)
                                binding.tvTimeMinute.text = m.toString().padStart(2)
                                binding.tvTimeSecond.text = s.toString().padStart(2)
                                val j = i
                                delay(1000)
                                // Stops the countdown once the remaining seconds reach zero.
                                // For example, with 10 s left it shows 9, 8, ... down to 0.
                                if (time <= 0L) {
                                    break
                                }
                                i++
                            }
                        }
                    }
                }
            }
        }

        // Type 1 draws both buttons as images with empty text. Any other value, including null,
        // draws text buttons on rounded outlined shapes.
        if (info.popupContentDTO?.btnDisplayType == 1) {
            binding.tvActionClose.text = ""
            binding.tvActionApply.text = ""
            loadButtonImage(binding.tvActionClose, info.popupContentDTO?.noBtnImage)
            loadButtonImage(binding.tvActionApply, info.popupContentDTO?.yesBtnImage)
        } else {
            binding.tvActionClose.text = info.popupContentDTO?.noBtnText
            binding.tvActionApply.text = info.popupContentDTO?.yesBtnText
            binding.tvActionClose.apply {
                background = MaterialShapeDrawable(
                    ShapeAppearanceModel.builder().setAllCorners(CornerTreatment())
                        .setAllCornerSizes(28f.toPx()).build()
                ).apply {
                    // A non-null default means parseColorOrDefault never returns null here, which
                    // is what the !! relies on. The default applies when the field is missing or
                    // unparsable.
                    strokeColor = ColorStateList.valueOf(
                        info.popupContentDTO?.noBtnBorderColor.parseColorOrDefault(
                            0xffd5cc
                        )!!
                    )
                    setFillColor(
                        ColorStateList.valueOf(
                            info.popupContentDTO?.noBtnBgColor.parseColorOrDefault(
                                0xffffff
                            )!!
                        )
                    )
                    strokeWidth = 1f.toPx()
                }
                info.popupContentDTO?.noBtnTextColor.applyTextColor(this)
            }
            binding.tvActionApply.apply {
                background = MaterialShapeDrawable(
                    ShapeAppearanceModel.builder().setAllCorners(CornerTreatment())
                        .setAllCornerSizes(28f.toPx()).build()
                ).apply {
                    strokeColor = ColorStateList.valueOf(
                        info.popupContentDTO?.yesBtnBorderColor.parseColorOrDefault(
                            0xf95731
                        )!!
                    )
                    setFillColor(
                        ColorStateList.valueOf(
                            info.popupContentDTO?.yesBtnBgColor.parseColorOrDefault(0xf95731)!!
                        )
                    )
                    // convertDpToPx rounds to a whole pixel. For example, 1 dp at density 2.75
                    // gives 3.25, which becomes 3 px.
                    strokeWidth = 1.convertDpToPx().toFloat()
                }
                info.popupContentDTO?.yesBtnTextColor.applyTextColor(this)
            }
        }

        // Only 0 hides the close icon. Null or any other value keeps it visible, and tvActionClose
        // stays available as the decline path either way.
        if (info.popupContentDTO?.closeShowType == 0) {
            binding.ivActionClose.visibility = View.GONE
        }

    }

    /**
     * Loads with the application context, so the request follows the application's lifecycle, and
     * passes the selector drawable to DrawableTextTarget.
     */
    private fun loadButtonImage(view: TextView, imageUrl: String?) {
        Glide.with(view.context.applicationContext).load(imageUrl)
            .into(DrawableTextTarget(view, R.drawable.selector_bg_common_btn))
    }

    /**
     * Any exception is swallowed, including one from a null receiver or an unrecognized color
     * name, so the view's color stays as it was.
     */
    private fun String?.applyTextColor(view: TextView) {
        try {
            view.setTextColor(Color.parseColor(this))
        } catch (e: Exception) {
        }
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel. For example, 21 dp at density 1.5
     * gives 31.5 + 0.5 = 32.
     */
    private fun Int.convertDpToPx(): Int {
        return (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    }

    /**
     * Returns the default for a null or unparsable string. Passing a null default lets callers
     * detect an absent color, as the countdown background does.
     */
    private fun String?.parseColorOrDefault(default: Int?): Int? {
        if (this == null) {
            return default
        }
        return try {
            Color.parseColor(this)
        } catch (e: Exception) {
            default
        }
    }

    /**
     * Sends the tactic code with realtime set to true. If no tracking service is available,
     * nothing is sent. Only JSONException is caught here, so other exceptions reach the catch in
     * onCreate.
     */
    fun trackEvent(eventName: String) {
        val tacticCode = info.tacticCode
        try {
            val json = JSONObject().apply {
                put("tactic_id", tacticCode)
                put("realtime", true)
            }
            TrackingServiceLocator.getService()?.track(eventName, json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

}
