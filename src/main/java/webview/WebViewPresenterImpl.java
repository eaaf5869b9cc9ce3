package webview;

import gp.WebViewHost;
import gp.WebViewPresenter;
import mvp.view.ActivityHost;

/**
 * Makes the web kit activity's page once the activity is attached (its layout is set), and drops it
 * when the activity detaches.
 */
public final class WebViewPresenterImpl implements WebViewPresenter {
    public WebPage page;

    @Override
    public void attachView(ActivityHost view) {
        WebPage webPage = new WebPage();
        webPage.init(view.getActivity());
        page = webPage;
    }

    @Override
    public void detachView() {
        page = null;
    }

    @Override
    public WebViewHost getView() {
        return page;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
    }
}
