// Stand-in for AndroidAutoSize's AutoSizeConfig (me.jessyan.autosize), which is not served here:
// the screen-adaptation settings. init() reads the design size from the manifest's
// design_width_in_dp / design_height_in_dp meta-data, as the library does, and keeps the
// screen's size and its density as the system gave them before any adaptation.
package me.jessyan.autosize;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

import java.lang.reflect.Field;

import me.jessyan.autosize.unit.UnitsManager;
import me.jessyan.autosize.utils.Preconditions;
import me.jessyan.autosize.utils.ScreenUtils;

public final class AutoSizeConfig {

    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private Application application;
    private float initDensity = -1;
    private float initScaledDensity;
    private int screenWidth;
    private int screenHeight;
    private int designWidthInDp;
    private int designHeightInDp;
    private boolean baseOnWidth = true;
    private boolean useDeviceSize = true;
    private boolean log;
    private boolean miui;
    private Field tmpMetricsField;
    private final UnitsManager unitsManager = new UnitsManager();

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public AutoSizeConfig init(Application application) {
        Preconditions.checkNotNull(application, "application == null");
        this.application = application;
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                designWidthInDp = metaData.getInt("design_width_in_dp", 0);
                designHeightInDp = metaData.getInt("design_height_in_dp", 0);
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Preconditions.checkArgument(designWidthInDp > 0 && designHeightInDp > 0,
                "you must set design_width_in_dp and design_height_in_dp in your AndroidManifest file");
        int[] size = ScreenUtils.getScreenSize(application);
        screenWidth = size[0];
        screenHeight = size[1];
        initDensity = metrics.density;
        initScaledDensity = metrics.scaledDensity;
        // Some ROMs keep a second DisplayMetrics in Resources.mTmpMetrics that also needs updating.
        try {
            tmpMetricsField = Resources.class.getDeclaredField("mTmpMetrics");
            tmpMetricsField.setAccessible(true);
            miui = tmpMetricsField.getType() == DisplayMetrics.class;
        } catch (Exception e) {
            tmpMetricsField = null;
            miui = false;
        }
        return this;
    }

    public AutoSizeConfig setLog(boolean log) {
        this.log = log;
        return this;
    }

    public AutoSizeConfig setUseDeviceSize(boolean useDeviceSize) {
        this.useDeviceSize = useDeviceSize;
        return this;
    }

    public AutoSizeConfig setBaseOnWidth(boolean baseOnWidth) {
        this.baseOnWidth = baseOnWidth;
        return this;
    }

    public Application getApplication() {
        Preconditions.checkNotNull(application, "Please call the AutoSizeConfig#init() first");
        return application;
    }

    public boolean isLog() {
        return log;
    }

    public float getInitDensity() {
        return initDensity;
    }

    public float getInitScaledDensity() {
        return initScaledDensity;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getDesignWidthInDp() {
        return designWidthInDp;
    }

    public int getDesignHeightInDp() {
        return designHeightInDp;
    }

    public boolean isBaseOnWidth() {
        return baseOnWidth;
    }

    public boolean isUseDeviceSize() {
        return useDeviceSize;
    }

    public boolean isMiui() {
        return miui;
    }

    public Field getTmpMetricsField() {
        return tmpMetricsField;
    }

    public UnitsManager getUnitsManager() {
        return unitsManager;
    }
}
