// Stand-in for the Android Support Library's android.support.v4.app.ActivityCompat (support-compat is
// served only from Google's repository, not reachable here). The served ARouter 1.5.2 starts its
// activity routes through it; each call does what the support class does, through the framework.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActivityCompat {

    public static void startActivity(Context context, Intent intent, Bundle options) {
        context.startActivity(intent, options);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        activity.startActivityForResult(intent, requestCode, options);
    }
}
