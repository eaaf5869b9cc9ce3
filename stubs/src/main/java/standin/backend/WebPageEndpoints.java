// Stand-in for the app's backend (see BackendServer): the web pages the app opens in its web page
// (/web/page): the user agreement (app/userAgreement) and the privacy policy (app/privacy). Each
// page is written in the language and for the tenant the app appends to the url
// (language=...&tenant=...); its title is the page's <title>, and its "Close" link asks the app,
// through the JS bridge, to close the page (windowClose).
package standin.backend;

import java.util.Map;

public class WebPageEndpoints implements EndpointGroup {

    @Override
    public void register(BackendServer server) {
        server.page("app/userAgreement", query -> page("User Agreement", query));
        server.page("app/privacy", query -> page("Privacy Policy", query));
    }

    static String page(String title, Map<String, String> query) {
        String language = query.getOrDefault("language", "en-US");
        String tenant = query.getOrDefault("tenant", "");
        return "<!DOCTYPE html><html lang=\"" + escape(language) + "\"><head><meta charset=\"utf-8\">"
                + "<title>" + escape(title) + "</title></head><body>"
                + "<h1>" + escape(title) + "</h1>"
                + "<p>" + escape(title) + " of " + escape(tenant) + " (" + escape(language) + ").</p>"
                + "<a href=\"#\" onclick=\"luckinwebkitready.postMessage(JSON.stringify({message:'windowClose',data:{}}))\">Close</a>"
                + "</body></html>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
