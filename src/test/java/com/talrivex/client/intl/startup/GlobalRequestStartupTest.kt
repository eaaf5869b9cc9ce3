package com.talrivex.client.intl.startup

import app.prefs.PrefsHolder
import com.talrivex.client.intl.common.config.AppConfigHolder
import config.ConfigRepository
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.backend.BackendRule

/**
 * Global requests: at start the app asks the backend for the values of the config keys known by
 * then (the captcha's slider type among them) and registers the device, whose answer says whether
 * membership is offered.
 */
@RunWith(RobolectricTestRunner::class)
class GlobalRequestStartupTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun theStartLoadsTheConfigAndTheMembershipOffer() {
        assertEquals("1", ConfigRepository.getConfigValue(AppConfigHolder.slider2Config.key))
        assertEquals("1", ConfigRepository.getConfigValue(SUPPORT_MEMBER))
    }

    companion object {
        private const val SUPPORT_MEMBER = "isalesmarketcapi.app.supportMember.key"

        /** before the start: the config keys are known (as the tracking start-up's first read makes them) and an earlier start's values gone */
        @BeforeClass
        @JvmStatic
        fun forgetTheValues() {
            listOf(AppConfigHolder.slider2Config.key, SUPPORT_MEMBER).forEach { PrefsHolder.store?.put(it, "") }
        }
    }
}
