package com.talrivex.client.intl.mine

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.backend.BackendRule

/** The account tab's view model against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MineViewModelTest {
    @get:Rule
    val backend = BackendRule()


    private fun loggedInMember(): MineViewModel {
        backend.server.state("members")["100001"] = mutableMapOf<String, Any>("userNo" to "100001", "name" to "Ana", "points" to 150)
        backend.uid = "100001"
        return MineViewModel()
    }

    @Test
    fun accountTabShowsTheMemberAndLevel() {
        val model = loggedInMember()
        model.getMineInfo("100001")
        model.loadMemberInfo()
        backend.waitFor { model.refreshFinish.value != null && model.memberInfo.value != null }

        assertEquals("Ana", model.uiState.value!!.name)
        assertEquals("L2", model.memberInfo.value!!.levelCode)
    }

    @Test
    fun calendarOfAPickedMonth() {
        val model = loggedInMember()
        model.getCalendarList()
        backend.waitFor { model.calendarList.value != null }
        val first = model.calendarList.value!!.monthList!!.first().month
        model.getCalendarList(first)
        backend.waitFor { model.calendarList.value!!.month == first }

        assertEquals(first, model.calendarList.value!!.month)
        assertTrue(model.calendarList.value!!.calendarList!!.isNotEmpty())
    }

    @Test
    fun loggedOutProfileLoadStillEndsTheRefresh() {
        val model = MineViewModel()
        model.getMineInfo("")
        backend.waitFor { model.refreshFinish.value != null }

        assertEquals(null, model.uiState.value)
    }
}
