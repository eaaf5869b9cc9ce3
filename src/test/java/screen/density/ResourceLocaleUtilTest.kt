package screen.density

import android.app.Application
import android.content.pm.PackageManager
import android.os.Bundle
import me.jessyan.autosize.AutoSizeConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w320dp-h640dp-mdpi")
class ResourceLocaleUtilTest {

    private fun start(): Application {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData =
            Bundle().apply {
                putInt("design_width_in_dp", 360)
                putInt("design_height_in_dp", 640)
            }
        app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
        AutoSizeConfig.getInstance().init(app)
        return app
    }

    @Test
    fun designWidthScalesTheDensityAndAWideScreenKeepsTheSystemDensity() {
        val app = start()

        ResourceLocaleUtil.applyDensity(app.resources, 360f, true)
        val metrics = app.resources.displayMetrics
        assertEquals(320f / 360f, metrics.density, 0.0001f)
        assertEquals(142, metrics.densityDpi)
        assertEquals(320f / 360f, metrics.scaledDensity, 0.0001f)

        RuntimeEnvironment.setQualifiers("w600dp-h640dp-mdpi")
        ResourceLocaleUtil.applyDensity(app.resources, 375f, true)
        assertEquals(1f, app.resources.displayMetrics.density, 0.0001f)
    }
}
