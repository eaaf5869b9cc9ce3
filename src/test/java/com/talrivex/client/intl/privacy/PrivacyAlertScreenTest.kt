package com.talrivex.client.intl.privacy

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.talrivex.client.i.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** First launch: the privacy guide's two pages; the second page's bottom area accepts. */
@RunWith(RobolectricTestRunner::class)
class PrivacyAlertScreenTest {

    @Test
    fun guideAcceptsFromItsSecondPage() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val screen = PrivacyAlertScreen(activity)
        activity.setContentView(screen)
        var accepted: View? = null
        screen.setOnClicks { accepted = it }
        shadowOf(Looper.getMainLooper()).idle()

        val pager = activity.findViewById<ViewPager>(R.id.vp_first_guide)!!
        assertEquals(2, pager.adapter!!.count)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.fl_guide_box)!!.visibility)
        pager.getChildAt(0).findViewById<View>(R.id.v_bottom_click_area)!!.performClick()
        assertNull(accepted)

        // both pages are kept alive (offscreen limit 2): the second page's bottom area accepts
        pager.getChildAt(1).findViewById<View>(R.id.v_bottom_click_area)!!.performClick()
        assertEquals(R.id.fl_guide_box, accepted?.id)
    }
}
