/*
 * Builds and checks the app-link return URL used to come back from external payment apps.
 * resolveReturnUrl starts from the environment's hosted "info" return URL. It replaces that URL
 * with pgw<packageName>://2c2p?paymentToken=<token> when the payment code matches its built-in
 * deep-link table and the SDK context yields a package name. verifyAppScheme accepts an incoming
 * Uri only when its scheme and host equal that pgw<packageName>://2c2p form, ignoring case. Both
 * methods read the context through PGWSDKProvider, so the provider's params must be set before
 * either is called.
 */
package com.garrovo.pgw.sdk.android.helper;

import android.content.Context;
import android.net.Uri;

import com.garrovo.pgw.sdk.android.core.PGWSDKProvider;
import com.garrovo.pgw.sdk.android.enums.PaymentChannelCode;
import com.garrovo.pgw.sdk.android.model.PaymentCode;
import com.garrovo.pgw.sdk.android.proguard.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class UtilHelper {

    public static String resolveReturnUrl(PaymentCode paymentCode, String paymentToken) {
        String responseReturnUrl = PGWSDKProvider.getInstance().getPGWSDKParams().getAPIEnvironment().getPaymentResponseReturnUrl(paymentToken);
        // Channels that return through the app link. The two "123" entries also carry agent and
        // agent-channel codes, because "123" is matched on those fields.
        List<PaymentCode> paymentCodes = new ArrayList<>();
        paymentCodes.add(new PaymentCode(PaymentChannelCode.Channel.MoMoWallet, "", ""));
        paymentCodes.add(new PaymentCode(PaymentChannelCode.Channel.ShopeePay, "", ""));
        paymentCodes.add(new PaymentCode(PaymentChannelCode.Channel.LinePay, "", ""));
        paymentCodes.add(new PaymentCode(PaymentChannelCode.Channel.MacauPassPay, "", ""));
        paymentCodes.add(new PaymentCode(PaymentChannelCode.Channel.MacauPassAlipay, "", ""));
        paymentCodes.add(new PaymentCode(PaymentChannelCode.Channel.MacauPassWeChatPay, "", ""));
        paymentCodes.add(new PaymentCode(PaymentChannelCode.Channel.OneTwoThree, "", PaymentChannelCode.AgentChanel.DeepLinkPayment));
        paymentCodes.add(new PaymentCode(PaymentChannelCode.Channel.OneTwoThree, PaymentChannelCode.Agent.SingaporeDBS, PaymentChannelCode.AgentChanel.WebPayment));

        List<PaymentCode> matchedPaymentCodes = new ArrayList<>();
        matchedPaymentCodes.clear();
        for (PaymentCode item : paymentCodes) {
            // "123" codes: an agent channel of DEEPLINK matches the first entry at once. Otherwise
            // the code's agent and agent channel must both equal an entry's, so "SGDBS" with
            // "WEBPAY" matches the last entry. Empty agent and agent-channel codes match the
            // wallet entries, whose codes are also empty.
            if (paymentCode.getChannelCode().equalsIgnoreCase(PaymentChannelCode.Channel.OneTwoThree)) {
                if (paymentCode.getChannelCode().equalsIgnoreCase(PaymentChannelCode.Channel.OneTwoThree) && (paymentCode.getAgentChannelCode().equalsIgnoreCase(PaymentChannelCode.AgentChanel.DeepLinkPayment) || (item.getAgentCode().equalsIgnoreCase(paymentCode.getAgentCode()) && item.getAgentChannelCode().equalsIgnoreCase(paymentCode.getAgentChannelCode())))) {
                    matchedPaymentCodes.add(item);
                    break;
                }
            } else {
                // Other codes: a case-sensitive test of whether the entry contains the code, so
                // "SHPPAY" matches, and so does "MO" against "MOMO". An empty channel code matches
                // the first entry.
                if (item.getChannelCode().contains(paymentCode.getChannelCode())) {
                    matchedPaymentCodes.add(item);
                    break;
                }
            }
        }

        // Only the presence of a match is used; which entry matched does not matter.
        boolean isDeepLink = matchedPaymentCodes.size() > 0;
        if (isDeepLink) {
            Context context = PGWSDKProvider.getInstance().getPGWSDKParams().getContext().get();
            String packageName = "";
            // A null context, or a thrown exception, leaves packageName empty, and the hosted
            // return URL is kept.
            if (context != null) {
                try {
                    packageName = context.getPackageName();
                } catch (Exception e) {
                    packageName = "";
                }
            }
            if (!StringUtils.isEmpty(packageName)) {
                Context appContext = PGWSDKProvider.getInstance().getPGWSDKParams().getContext().get();
                String schemePackageName = "";
                if (appContext != null) {
                    try {
                        schemePackageName = appContext.getPackageName();
                    } catch (Exception e) {
                    }
                }
                responseReturnUrl = String.format("pgw%s://2c2p", schemePackageName);

                responseReturnUrl += "?paymentToken=" + paymentToken;
            }
        }
        return responseReturnUrl;
    }

    public static boolean verifyAppScheme(Uri data) {
        if (data == null) {
            return false;
        }
        Context context = PGWSDKProvider.getInstance().getPGWSDKParams().getContext().get();
        String packageName = "";
        if (context != null) {
            try {
                packageName = context.getPackageName();
            } catch (Exception e) {
            }
        }
        String appScheme = String.format("pgw%s://2c2p", packageName);
        String uriScheme = data.getScheme() + "://" + data.getHost();
        if (appScheme.equalsIgnoreCase(uriScheme)) {
            return true;
        }
        return false;
    }
}
