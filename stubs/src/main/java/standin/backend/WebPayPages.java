// Stand-in for the app's backend (see BackendServer): the card page of the Razer card channel, which the
// app opens in CommonWebPayActivity (PayEndpoints serves it at the channel's sdkUrl). The page asks the app
// for its launch parameters through the JS bridge (router.exec /mediator/webPay, type 0: the order, trade
// number and amount), takes the card and sends it to this server (pay/razer/card/pay), and the result page
// reports the payment's result to the app (type 1, result true or false), which closes the pay page.
// The PayNow channel's page (PayNowWebActivity) asks the same way for the payment's clientSecret and pays it
// here (pay/paynow/pay).
package standin.backend;

import java.util.Calendar;

final class WebPayPages {
    private WebPayPages() {
    }

    /** the bridge's call from the page: luckinwebkitready.postMessage, answered by window.luckinwebkit.__sendCallback */
    private static final String BRIDGE = "<script>"
            + "var pending={},seq=0;"
            + "window.luckinwebkit={__sendCallback:function(id,data,error){var done=pending[id];delete pending[id];if(done)done(data||{},error);}};"
            + "function webPay(data,done){var id='webPay'+(++seq);pending[id]=done;"
            + "luckinwebkitready.postMessage(JSON.stringify({message:'router.exec',callbackId:id,"
            + "data:{path:'mediator/webPay',data:data}}));}"
            + "</script>";

    /** the card form, with the reason the last card was refused (empty at first) */
    static String cardPage(String error) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Card payment</title>" + BRIDGE + "</head><body>"
                + "<h1>Card payment</h1><p id=\"amount\"></p>"
                + (error.isEmpty() ? "" : "<p class=\"error\">" + escape(error) + "</p>")
                + "<form action=\"/pay/razer/card/pay\" method=\"get\">"
                + "<input type=\"hidden\" name=\"tradeNo\" id=\"tradeNo\">"
                + "<input name=\"cardNumber\" placeholder=\"Card number\" inputmode=\"numeric\">"
                + "<input name=\"expiry\" placeholder=\"MM/YY\">"
                + "<input name=\"cvc\" placeholder=\"CVC\" inputmode=\"numeric\">"
                + "<button type=\"submit\">Pay</button></form>"
                + "<a href=\"#\" onclick=\"webPay({type:1,result:false});return false;\">Cancel</a>"
                + "<script>webPay({type:0},function(params){"
                + "document.getElementById('tradeNo').value=params.tradeNo||'';"
                + "document.getElementById('amount').textContent=(params.currency||'')+' '+(params.amount||'');});</script>"
                + "</body></html>";
    }

    /** the PayNow page: pays the payment the app's clientSecret names */
    static String payNowPage() {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>PayNow</title>" + BRIDGE + "</head><body>"
                + "<h1>PayNow</h1>"
                + "<form action=\"/pay/paynow/pay\" method=\"get\">"
                + "<input type=\"hidden\" name=\"clientSecret\" id=\"clientSecret\">"
                + "<button type=\"submit\">Pay</button></form>"
                + "<a href=\"#\" onclick=\"webPay({type:1,result:false});return false;\">Cancel</a>"
                + "<script>webPay({type:0},function(params){"
                + "document.getElementById('clientSecret').value=params.clientSecret||'';});</script>"
                + "</body></html>";
    }

    /** tells the app the payment's result as soon as it loads */
    static String resultPage(boolean paid, String message) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Card payment</title>" + BRIDGE + "</head><body>"
                + "<h1>" + escape(message) + "</h1>"
                + "<script>webPay({type:1,result:" + paid + "});</script></body></html>";
    }

    /** the card number's Luhn check digit holds (12 to 19 digits) */
    static boolean luhnValid(String number) {
        if (!number.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    /** "MM/YY" of this month or later */
    static boolean expiryValid(String expiry) {
        if (!expiry.matches("(0[1-9]|1[0-2])/\\d{2}")) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        int month = Integer.parseInt(expiry.substring(0, 2));
        int year = 2000 + Integer.parseInt(expiry.substring(3));
        return year > now.get(Calendar.YEAR) || (year == now.get(Calendar.YEAR) && month >= now.get(Calendar.MONTH) + 1);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
