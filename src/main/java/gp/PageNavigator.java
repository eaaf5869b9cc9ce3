package gp;

import android.app.Activity;

/**
 * How a web page leaves when the page asks to (page.goBack, page.resolve, page.reject); the host
 * that shows the page may hand one in, else the page's activity finishes.
 */
public interface PageNavigator {

    void back(Activity activity);
}
