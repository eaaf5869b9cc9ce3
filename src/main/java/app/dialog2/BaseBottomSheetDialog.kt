/*
 * Base for bottom-sheet dialogs that inflate a fixed layout and share one no-title style and
 * window setup, then pass the inflated view to subclasses through setupView. onCreate sets the
 * style before the dialog exists. onCreateView inflates layoutRes and onViewCreated calls
 * setupView. onStart then styles the window with a transparent background, dark status-bar icons,
 * dim, optional animation and width. Subclasses tune the sheet by overriding getDimAmount,
 * getWindowAnimationStyle, getWidthRatio and isCanceledOnTouchOutside. The view-created, hidden,
 * resume, pause and visible-hint overrides also report each event to the analytics fragment
 * tracker.
 */
package app.dialog2

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.view.WindowInsetsControllerCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.talrivex.client.i.R
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * Bottom Sheet Dialog Fragment
 *
 * @param layoutRes 布局ID，如果为0，使用默认的onCreateView
 */
abstract class BaseBottomSheetDialog(@LayoutRes val layoutRes: Int, ) : BottomSheetDialogFragment() {

  /**
   * Final, so the shared style is set on every subclass; setStyle has to run before the dialog is
   * created to take effect.
   */
  final override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(STYLE_NO_TITLE, R.style.Platform_Dialog_Style)
  }
  
  /**
   * Besides its name, this decides whether the sheet can be hidden by dragging (see onStart); it
   * returns false only for the class named app.rate.RateDialogFragment.
   */
  protected open fun isCanceledOnTouchOutside(): Boolean {
    // Compared by name: the subclass is named, not imported, so this base builds before it does.
    return javaClass.name != "app.rate.RateDialogFragment"
  }

  override fun onStart() {
    super.onStart()
    val window = dialog?.window
    if (window != null) {
      // A light status-bar appearance means dark status-bar icons over the sheet.
      WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
      window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
      window.setDimAmount(getDimAmount())

      if (getWindowAnimationStyle() != 0) {
        window.setWindowAnimations(getWindowAnimationStyle()) // 仅当设置了动画时才调用
      }

      // Example on a 1080 px wide screen: ratio 1 (the default) gives 1080 px, 0.5 gives 540 px
      // and 320 gives 320 px; 0 or below leaves the layout's width untouched.
      if (getWidthRatio() > 0f) {
        // 调整宽度
        val params = window.attributes
        val width = if (getWidthRatio() <= 1f) {
          // The screen width comes from system-level display metrics, not from this fragment's own
          // resources.
          val ratio = Resources.getSystem().displayMetrics.widthPixels * getWidthRatio()
          ratio
        } else {
          getWidthRatio()
        }
        // Fractional pixels are truncated, so 0.33 × 1080 = 356.4 becomes 356.
        params?.width = width.toInt()
        window.attributes = params
      }
    }
    // A back press always cancels the sheet.
    dialog?.setCancelable(true)
    // Outside touches cancel for every subclass except the one named app.ui.CalendarMonthDialog;
    // this call does not read isCanceledOnTouchOutside.
    dialog?.setCanceledOnTouchOutside(if (javaClass.name == "app.ui.CalendarMonthDialog") false else true)

    // dismissWithAnimation is on only when no window animation style is set, and hideable follows
    // isCanceledOnTouchOutside. If the dialog is null or not a BottomSheetDialog, the cast throws
    // and both settings are skipped.
    try {
      (dialog as BottomSheetDialog).dismissWithAnimation = (getWindowAnimationStyle() == 0)
      (dialog as BottomSheetDialog).behavior.isHideable = isCanceledOnTouchOutside()
    } catch (_: Exception) {
    }
  }

  final override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // With layoutRes 0 the superclass supplies the view. Otherwise layoutRes is inflated with
    // attachToRoot false, because the fragment system attaches the returned view itself.
    return if (layoutRes == 0) {
      super.onCreateView(inflater, container, savedInstanceState)
    } else {
      inflater.inflate(layoutRes, container, false)
    }
  }

  @SensorsDataInstrumented
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Subclasses bind their views here, before the tracker records the view creation.
    setupView(view)
    FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
  }

  @SensorsDataInstrumented
  override fun onHiddenChanged(hidden: Boolean) {
    super.onHiddenChanged(hidden)
    FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
  }

  @SensorsDataInstrumented
  override fun onResume() {
    super.onResume()
    FragmentTrackHelper.trackFragmentResume(this)
  }

  @SensorsDataInstrumented
  final override fun onPause() {
    super.onPause()
    FragmentTrackHelper.trackFragmentPause(this)
  }

  @SensorsDataInstrumented
  override fun setUserVisibleHint(isVisibleToUser: Boolean) {
    super.setUserVisibleHint(isVisibleToUser)
    FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
  }

  /**
   * Default is 0.65f
   *
   * @return Float 0f means no dimming
   */
  open fun getDimAmount(): Float {
    return 0.65f
  }

  /**
   * A non-zero style resource is applied in onStart and also turns off dismissWithAnimation; 0
   * keeps the default window animation.
   */
  protected open fun getWindowAnimationStyle(): Int {
    return 0
  }

  /**
   * Called from onViewCreated with the inflated view each time the view is created.
   */
  abstract fun setupView(view: View)

  /**
   * Closes the sheet without the saved-state check, so a result or click that arrives after the
   * host saved its state still closes it.
   */
  fun dismissDialog() {
    dismissAllowingStateLoss()
  }

  /**
   * 0 表示不设置宽度，由xml控制 <=1 表示百分比；>1 表示 px
   *
   */
  open fun getWidthRatio(): Float {
    return 1f
  }
}
