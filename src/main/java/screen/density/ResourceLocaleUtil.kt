/*
 * Overrides the density values of an app's DisplayMetrics so that a layout sized in dp fills the
 * chosen screen dimension, using AndroidAutoSize settings. applyDensity derives density,
 * densityDpi, scaledDensity and xdpi once per cache key and stores them in densityCache. It then
 * writes them through applyMetrics into the base resources and the application resources. When
 * getMetricsFromResources finds one by reflection, each one's extra metrics field gets the same
 * values. Calls must come from the main thread.
 */
package screen.density

import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.Log
import android.util.SparseArray
import me.jessyan.autosize.AutoSizeConfig
import me.jessyan.autosize.DisplayMetricsInfo
import me.jessyan.autosize.unit.Subunits
import me.jessyan.autosize.utils.Preconditions
import me.jessyan.autosize.utils.ScreenUtils

public object ResourceLocaleUtil {

    /**
     * Shared across calls and never cleared here; entries are keyed by the packed int built in
     * applyDensity.
     */
    @JvmField
    public var densityCache = SparseArray<DisplayMetricsInfo>()

    @JvmStatic
    public fun applyDensity(
        baseResources: Resources,
        sizeInDp: Float,
        isWidth: Boolean
    ) {
        Preconditions.checkNotNull(baseResources, "resources == null")
        Preconditions.checkMainThread()

        // The low 30 bits hold round((2 × sizeInDp + screen size) × initScaledDensity), bit 30
        // marks width and bit 31 marks device-size mode; e.g. 360 dp on a 1080 px width at 3.0
        // gives 5400 | 0x40000000.
        val designDp = (if (isWidth) AutoSizeConfig.getInstance().screenWidth else AutoSizeConfig.getInstance().screenHeight)

        // 缓存键：目标尺寸、方向标志位与缩放标志位
        val key = (Math.round((sizeInDp + sizeInDp + designDp) * AutoSizeConfig.getInstance().initScaledDensity) and 0x3fffffff) or
                (if (isWidth) 0x40000000 else 0) or
                (if (AutoSizeConfig.getInstance().isUseDeviceSize) 0x80000000.toInt() else 0)

        var density: Float
        var densityDpi: Int
        var scaledDensity: Float
        var xdpi: Float

        val cached = densityCache.get(key)
        if (cached != null) {
            density = cached.density; densityDpi = cached.densityDpi; scaledDensity = cached.scaledDensity; xdpi = cached.xdpi
        } else {
            // Screen pixels per target dp, e.g. 1080 / 360 = 3.0.
            density = ((if (isWidth) AutoSizeConfig.getInstance().screenWidth else AutoSizeConfig.getInstance().screenHeight) * 1f) / sizeInDp

            // 屏幕宽高比大于 0.7 时使用最大 density
            val decideScru = try {
                // Screens whose width exceeds 0.7 of their height fall back to the initial
                // density; a failed size read counts as not wide.
                ScreenUtils.getScreenSize(AutoSizeConfig.getInstance().application).let { it[0] * 1.0 / it[1] > 0.7 }
            } catch (e: Exception) { Log.e(ResourceLocaleUtil::class.java.simpleName, "", e);false }
            density = if (decideScru) {
                AutoSizeConfig.getInstance().initDensity
            } else {
                density
            }
            // Keeps the device's initial font-to-density ratio, e.g. 3.3 / 3.0 scales a density of
            // 3.0 to 3.3.
            scaledDensity = density * (AutoSizeConfig.getInstance().initScaledDensity * 1f / AutoSizeConfig.getInstance().initDensity)
            densityDpi = (160f * density).toInt()
            val widthDp = (AutoSizeConfig.getInstance().screenWidth / density).toInt()
            val heightDp = (AutoSizeConfig.getInstance().screenHeight / density).toInt()
            // Uses the ratio from before the wide-screen fallback, so xdpi can differ from
            // density.
            xdpi = ((if (isWidth) AutoSizeConfig.getInstance().screenWidth else AutoSizeConfig.getInstance().screenHeight)
                .toFloat() * 1f) / sizeInDp

            densityCache.put(
                key, DisplayMetricsInfo(
                    density,
                    densityDpi,
                    scaledDensity,
                    xdpi,
                    widthDp,
                    heightDp
                )
            )
        }

        // base resources and application resources
        applyMetrics(baseResources.displayMetrics, density, densityDpi, scaledDensity, xdpi)
        applyMetrics(
            AutoSizeConfig.getInstance().application.resources.displayMetrics,
            density,
            densityDpi,
            scaledDensity,
            xdpi
        )

        // 通过反射获取的 DisplayMetrics，拿不到就跳过
        getMetricsFromResources(baseResources)?.let {
            applyMetrics(it, density, densityDpi, scaledDensity, xdpi)
        }
        getMetricsFromResources(AutoSizeConfig.getInstance().application.resources)?.let {
            applyMetrics(it, density, densityDpi, scaledDensity, xdpi)
        }
    }

    /**
     * @param resources [Resources]
     * @return [DisplayMetrics] or null
     */
    @JvmStatic
    public fun getMetricsFromResources(resources: Resources): DisplayMetrics? {
        // Only MIUI with a found field yields metrics; a failed reflective read gives null.
        return if (AutoSizeConfig.getInstance().isMiui && AutoSizeConfig.getInstance().tmpMetricsField != null) {
            try {
                return AutoSizeConfig.getInstance().tmpMetricsField!!.get(resources) as DisplayMetrics
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
    }

    @JvmStatic
    public fun applyMetrics(
        dm: DisplayMetrics,
        density: Float,
        densityDpi: Int,
        scaled: Float,
        xdpi: Float
    ) {
        dm.density = density
        dm.densityDpi = densityDpi
        dm.scaledDensity = scaled
        // xdpi is scaled into the subunit, e.g. 3.0 becomes 216 for PT; with no subunit it is left
        // unchanged.
        when (AutoSizeConfig.getInstance().unitsManager.supportSubunits) {
            Subunits.PT -> dm.xdpi = xdpi * 72f
            Subunits.MM -> dm.xdpi = xdpi * 25.4f
            Subunits.IN -> dm.xdpi = xdpi
            else -> {}
        }
    }
}
