package qp;

import android.app.Activity;

import scheme.Scheme;

/**
 * A URL scheme a web page may open (filed in SchemeCenter): handles the url, or answers false to
 * let the web view load it.
 */
public interface SchemeHandler extends Scheme {

    boolean handle(Activity activity, String url);
}
