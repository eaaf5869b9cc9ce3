package com.talrivex.client.intl.language

import android.os.Looper
import android.widget.ListView
import com.lorsalin.lib.lki18n.LKI18nKit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import router.RouterHolder
import standin.backend.BackendRule

/**
 * The settings mini-app opens the language page through the router; picking the other language
 * that ships in assets and saving switches the app's texts and closes the page.
 */
@RunWith(RobolectricTestRunner::class)
class SwitchLangActivityTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun pickingChineseAndSavingSwitchesTheTexts() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals("Save", LKI18nKit.getString("setting_save", "----"))

        RouterHolder.router!!.execute("/setting/language", null, null, app)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(SwitchLangActivity::class.java.name, intent.component?.className)
        val page = Robolectric.buildActivity(SwitchLangActivity::class.java, intent).setup().get()

        val list = page.findViewById<ListView>(com.talrivex.client.i.R.id.lv_languages)
        val chinese = page.languageList!!.indexOfFirst { it.getISO3countryCode() == "zh_CN" }
        list.performItemClick(null, chinese, chinese.toLong())
        page.findViewById<android.view.View>(com.talrivex.client.i.R.id.btn_ok).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        backend.waitFor { page.isFinishing }

        assertTrue(page.isFinishing)
        assertEquals("zh_CN", LKI18nKit.getInstance().language.getISO3countryCode())
        assertEquals("确定", LKI18nKit.getString("setting_save", "----"))
    }
}
