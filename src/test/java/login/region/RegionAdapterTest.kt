package login.region

import android.app.Application
import android.view.View
import android.widget.FrameLayout
import appcontext.AppContextHolder
import com.talrivex.client.intl.login.databinding.ItemRegionCodeListBinding
import com.talrivex.client.intl.login.region.RegionShowObj
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The calling-code list shows a letter row as the letter only and a region row as code and name. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RegionAdapterTest {

    @Test
    fun letterRowAndRegionRowShowOneViewEachAlsoWhenRecycled() {
        AppContextHolder.setApplication(RuntimeEnvironment.getApplication())
        val letter = RegionShowObj().apply { isLetterIndex = true; letterText = "S" }
        val region = RegionShowObj().apply { areaCode = "65"; name = "Singapore" }
        val adapter = RegionAdapter().apply { regions = listOf(letter, region) }
        val parent = FrameLayout(RuntimeEnvironment.getApplication())

        val row = adapter.getView(0, null, parent)
        val binding = row.tag as ItemRegionCodeListBinding
        assertEquals("S", binding.tvIndex.text.toString())
        assertEquals(View.GONE, binding.tvName.visibility)

        // the same row recycled for a region
        adapter.getView(1, row, parent)
        assertEquals("65（Singapore）", binding.tvName.text.toString())
        assertEquals(View.VISIBLE, binding.tvName.visibility)
        assertEquals(View.GONE, binding.tvIndex.visibility)
    }
}
