package rp;

import android.app.Activity;

/**
 * The status bar's height, from the platform's status_bar_height dimension (0 without one).
 */
public final class StatusBarHelper {

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
