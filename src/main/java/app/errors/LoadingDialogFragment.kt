/*
 * Shows a loading dialog that plays a Lottie animation and cannot be dismissed by the user. Each
 * Fragment lifecycle callback runs the superclass first, then forwards to the Sensors fragment
 * tracker. The companion holds one shared instance that callers can reuse instead of creating
 * their own.
 */
package app.errors

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.airbnb.lottie.LottieAnimationView
import com.talrivex.client.i.R
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class LoadingDialogFragment : DialogFragment() {
    companion object {
        /**
         * JvmField exposes the instance as a static field for Java callers; all users of it share
         * the same fragment object.
         */
        @JvmField
        val defaultInstance: LoadingDialogFragment = LoadingDialogFragment()
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_TITLE removes the dialog title area, and the LoadingDialog theme styles the
        // window.
        setStyle(STYLE_NO_TITLE, R.style.LoadingDialog)
        // Blocks dismissal by back press or outside touch, so the dialog stays until code
        // dismisses it.
        isCancelable = false
        dialog?.setCancelable(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val rootView = inflater.inflate(R.layout.dialog_loading, container, false)
        // The ?. means a layout without ivLottie still returns its root view, just with no
        // animation configured.
        rootView.findViewById<LottieAnimationView>(R.id.ivLottie)?.apply {
            setAnimation("talrivex_loading_anim.json")
            // Failures to load the animation go to ErrorReporter.INSTANCE.
            setFailureListener(ErrorReporter.INSTANCE)
        }
        return rootView
    }
}
