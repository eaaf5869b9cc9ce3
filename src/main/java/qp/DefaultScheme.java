package qp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * A link in a page with the app's own scheme opens in the app: it goes to the app's scheme filter,
 * which routes it, in place of being loaded in the web view.
 */
public final class DefaultScheme implements SchemeHandler {

    @Override
    public String getScheme() {
        return "iexampleapp";
    }

    @Override
    public boolean handle(Activity activity, String url) {
        if (activity == null) {
            return false;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(activity.getPackageName()));
        return true;
    }
}
