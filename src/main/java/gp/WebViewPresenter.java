package gp;

import mvp.view.ActivityHost;
import mvp.view.Presenter;

/**
 * The presenter of the web kit's activity: it owns the page (the web view and its bridges) that
 * the activity passes its lifecycle on to.
 */
public interface WebViewPresenter extends Presenter<ActivityHost> {

    WebViewHost getView();
}
