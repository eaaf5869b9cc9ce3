/*
 * Shows a two-page onboarding pager built from GuidePageFragment backgrounds. onFinish must be set
 * before the view is created, because onViewCreated copies it into the pages: onFinish on the
 * first page, onNext on the second. The second page's onNext is what a tap on its bottom area
 * runs.
 */
package ixrivan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.talrivex.client.i.R

class FirstGuideFragment : Fragment() {

    companion object {

        fun newInstance(): FirstGuideFragment {
            return FirstGuideFragment()
        }
    }

    private var viewPager: ViewPager? = null
    /** 引导页结束后执行 */
    var onFinish: (() -> Unit)? = null

    private var pages = ArrayList<GuidePageFragment>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.privacy_fragment_first_guide, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewPager = view.findViewById(R.id.vp_first_guide)

        // Clearing first keeps a recreated view from appending a second pair of pages.
        pages.clear()
        pages.add(GuidePageFragment.newInstance(
            R.drawable.privacy_bg_guild0
        ))
        pages.add(GuidePageFragment.newInstance(
            R.drawable.privacy_bg_guild1
        ))

        onFinish?.let {
            pages.getOrNull(0)?.onFinish = it
            pages.getOrNull(1)?.onNext = it
        }

        viewPager?.adapter = GuidePagerAdapter(childFragmentManager, pages)
        // With two pages, a limit of 2 keeps both page views alive while swiping.
        viewPager?.offscreenPageLimit = 2
    }
}
