package com.talrivex.client.intl.startup

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import app.analytics.SensorsTrackAbility
import app.analytics.TrackingServiceLocator
import app.cart.CartFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.talrivex.client.i.R
import com.talrivex.client.intl.MainActivity
import com.talrivex.client.intl.common.widget.GlobalPageStatefulView
import com.talrivex.client.intl.common.widget.TalrivexPtrHeaderView
import com.talrivex.client.platform.viewwrapper.ViewWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendRule
import storage.CardMethodRepository
import java.time.Duration

/** The start-up tasks' jobs: tracking with the SDK, the pull-to-refresh header, the page state views. */
@RunWith(RobolectricTestRunner::class)
class StartupTasksTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun trackingStartsWithTheLoggedInMemberAndSkipsTheCartsPageViews() {
        val app = RuntimeEnvironment.getApplication()
        CardMethodRepository.getInstance(app).save("pk_user_id", "100001")
        SensorsStartup().create(app)

        assertTrue(TrackingServiceLocator.getService() is SensorsTrackAbility)
        val sdk = SensorsDataAPI.sharedInstance()
        assertEquals("100001", sdk.loginId)
        assertTrue(sdk.isTrackFragmentAppViewScreenEnabled)
        assertFalse(sdk.isFragmentAutoTrackAppViewScreen(CartFragment::class.java))
    }

    @Test
    fun homePullToRefreshPlaysTheAppHeaderAndResetsItWhenDone() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val ptr = main.findViewById<SmartRefreshLayout>(R.id.ptr_home)
        val header = ptr.refreshHeader as TalrivexPtrHeaderView

        var played = false
        ptr.autoRefresh()
        settle {
            played = played || header.progressView!!.visibility == View.VISIBLE
            played && ptr.state == RefreshState.None
        }
        assertTrue(played)
        assertEquals(View.INVISIBLE, header.progressView!!.visibility)
        assertEquals(View.VISIBLE, header.loadingView!!.visibility)
    }

    @Test
    fun wrappedPagesFailureShowsThePageStateViewWhoseRetryRunsTheAction() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val page = FrameLayout(activity).also { activity.setContentView(it) }
        var retried = 0
        val holder = ViewWrapper.instance.wrapView(page) { retried++ }

        holder.setState(ViewWrapper.State.FAILURE)
        val stateView = holder.views[ViewWrapper.State.FAILURE.ordinal] as GlobalPageStatefulView
        assertEquals(View.VISIBLE, stateView.visibility)
        stateView.binding!!.btnRetry.performClick()
        assertEquals(1, retried)
        holder.showSuccess()
        assertEquals(View.GONE, stateView.visibility)
    }

    /** advances the main looper's clock (the refresh layout animates) until [done] holds, 10 s at most */
    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        } while (!done() && System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
    }
}
