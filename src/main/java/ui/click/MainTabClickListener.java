/*
 * Shared click handler that navigates through ARouter to the main launcher route with an int extra
 * "index" of 2, then reports the click to Sensors analytics.
 */
package ui.click;

import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class MainTabClickListener implements View.OnClickListener {
    public static final MainTabClickListener INSTANCE = new MainTabClickListener();

    @Override
    public final void onClick(View view) {
        Postcard p = ARouter.getInstance()
                .build("/launcher/main");
        // The extra must go into the postcard before navigation() so that it travels with the
        // request.
        p.getExtras().putInt( "index", 2);
        p.navigation();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
