/*
 * Shows one onboarding page with the drawable given to newInstance in a Lottie view, and runs
 * onNext when the bottom click area is tapped.
 */
package ixrivan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.talrivex.client.i.R

class GuidePageFragment : Fragment() {

    companion object {
        private const val DEFAULT_INDEX = 0

        /**
         * 创建实例
         * @param resId 背景图片的drawable id
         */
        fun newInstance(resId: Int): GuidePageFragment {
            val fragment = GuidePageFragment()
            // The id is kept in a field, not in arguments, so a page the system recreates comes
            // back with -1 and no callbacks.
            fragment.imageResId = resId
            return fragment
        }
    }

    /**
     * -1 means no drawable was given, and the layout's own content is left in place.
     */
    private var imageResId = -1

    var onFinish: (() -> Unit)? = null

    /** 点击"下一步"按钮后执行 */
    var onNext: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.privacy_fragment_guide_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val ivImage = view.findViewById<LottieAnimationView>(R.id.guide_lottie)
        if (imageResId != -1) {
            ivImage?.setImageResource(imageResId)
        }


        // The !! throws if the layout lacks this view; with onNext unset, a tap does nothing.
        view.findViewById<View>(R.id.v_bottom_click_area)!!.setOnClickListener {
            onNext?.invoke()
        }
    }
}
