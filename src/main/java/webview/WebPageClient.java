/*
 * Title callback that passes each title reported by the chrome client to WebPage.setTitle for
 * display in the title bar.
 */
package webview;

import app.webview.BridgeChromeClient;

public final class WebPageClient extends BridgeChromeClient.TitleCallback {
    public final WebPage page;

    public WebPageClient(WebPage p) {
        super();
        this.page = p;
    }

    @Override
    public void onTitle(String title) {
        page.setTitle(title);
    }
}
