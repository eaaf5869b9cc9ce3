package com.talrivex.client.intl.about

import android.widget.TextView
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

/** The settings mini-app opens About through the router; it shows its title, name and version. */
@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun aboutShowsTheAppNameAndVersion() {
        val app = RuntimeEnvironment.getApplication()
        RouterHolder.router!!.execute("/setting/about", null, null, app)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(AboutActivity::class.java.name, intent.component?.className)
        val page = Robolectric.buildActivity(AboutActivity::class.java, intent).setup().get()

        assertEquals("About", page.titleBar?.let { texts(it) }?.firstOrNull { it == "About" })
        assertEquals("Talrivex", page.binding.talrivex.text.toString())
        assertTrue(page.binding.version.text.toString(), page.binding.version.text.startsWith("Version 1.0.85_"))
    }

    private fun texts(view: android.view.View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
