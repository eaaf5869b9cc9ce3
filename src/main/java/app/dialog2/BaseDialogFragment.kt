/*
 * Base for centred dialog fragments built from a layout resource, with one shared no-title style,
 * a transparent window dimmed at 0.65, and a width taken from getWidthRatio. The layout id goes to
 * DialogFragment's constructor, and onViewCreated hands the view to setupView. The final onStart
 * applies window width, gravity and height, plus the two cancel flags read from isDialogCancelable
 * and isCanceledOnTouchOutside. show sets DialogFragment's internal shown flags by reflection and
 * adds the fragment in a plain commit. The view-created, hidden, resume, pause and visible-hint
 * overrides also report each event to the analytics fragment tracker.
 */
package app.dialog2

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.core.view.WindowInsetsControllerCompat
import com.talrivex.client.i.R
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

abstract class BaseDialogFragment(@LayoutRes layoutResId: Int) : DialogFragment(layoutResId)  {
  /**
   * Read in onStart to decide whether a back press cancels the dialog.
   */
  open fun isDialogCancelable(): Boolean {
    return true
  }

  protected open fun isCanceledOnTouchOutside(): Boolean {
    // Compared by name: the subclass is named, not imported, so this base builds before it does.
    return javaClass.name != "app.checkout.ui.AuthorizeDialog"
  }

  /**
   * Final; subclasses change the window through the getters it reads.
   */
  final override fun onStart() {
    super.onStart()
    val window = dialog?.window
    if (window != null) {
      WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true

      window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
      // The dim is fixed at 0.65 here and has no per-subclass hook.
      window.setDimAmount(0.65f)

      // Example on a 1080 px screen: the default 0.8 gives 864 px and 300 gives 300 px. A value of
      // 0 or below skips this whole block, so gravity and height stay as the theme sets them.
      if (getWidthRatio() > 0f) { // 调整宽度
        val params = window.attributes
        val width = if (getWidthRatio() <= 1f) {
          Resources.getSystem().displayMetrics.widthPixels * getWidthRatio()
        } else {
          getWidthRatio()
        }
        // The window is centred and its height wraps content whenever a width is applied.
        if(params != null) params.gravity = Gravity.CENTER
        if (params != null) params.width = width.toInt()
        if (params != null) params.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = params
      }

    }

    dialog?.setCancelable(isDialogCancelable())
    dialog?.setCanceledOnTouchOutside(isCanceledOnTouchOutside())
  }



  /**
   * @return 默认返回0.8，默认居中显示
   */
  open fun getWidthRatio(): Float = 0.8f

  abstract fun setupView(view: View)

  /**
   * Reflection writes DialogFragment's private mDismissed and mShownByMe fields before the add.
   * Container id 0 means no container view, so the fragment appears only as a dialog. Call this
   * before the host saves its state, because commit() throws IllegalStateException after that.
   */
  final override fun show(manager: FragmentManager, tag: String?) {
    setBooleanField("mDismissed", false)
    setBooleanField("mShownByMe", true)
    manager.beginTransaction().apply {
      add(0, this@BaseDialogFragment, tag)
      commit()
    }
  }

  /**
   * If the field is missing or can't be written, the exception is printed and ignored, and show
   * still commits.
   */
  private fun setBooleanField(fieldName: String, value: Boolean) {
    try {
      val clz = DialogFragment::class.java
      val mDismissedField = clz.getDeclaredField(fieldName)
      mDismissedField.isAccessible = true
      mDismissedField.setBoolean(this, value)
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  final override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Final for the same reason as in the bottom-sheet base: the style must be set before the
    // dialog is created.
    setStyle(STYLE_NO_TITLE, R.style.Platform_Dialog_Style)
  }

  @SensorsDataInstrumented
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Subclasses bind their views in setupView, which runs once per view creation.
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

}
