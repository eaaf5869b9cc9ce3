package com.quamera.nofsdk.card;

import com.zalnovex.netspay.api.NetspayService;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PublicIpFetcher implements Callable {
    @Override
    public Object call() throws Exception {
        String sdkPrimaryPublicIpUrl = NetspayService.getInstance().get("KEY_SDK_PRIMARY_PUBLIC_IP");
        String sdkSecondaryPublicIpUrl = NetspayService.getInstance().get("KEY_SDK_SECONDARY_PUBLIC_IP");
        SdkLogger.logDebug("com.quamera.nofsdk.o.j1","sdkPrimaryPublicIpUrl:"+sdkPrimaryPublicIpUrl);
        SdkLogger.logDebug("com.quamera.nofsdk.o.j1","sdkSecondaryPublicIpUrl:"+sdkSecondaryPublicIpUrl);
        OkHttpClient client1 = null, client2 = null;
        Request request1 = null;
        Request request2 = null;

        // A null or empty URL leaves its client null, and that source is skipped entirely.
        if (sdkPrimaryPublicIpUrl != null && !("".equalsIgnoreCase(sdkPrimaryPublicIpUrl))) {
            client1 = new OkHttpClient.Builder().readTimeout(30000, TimeUnit.MILLISECONDS).connectTimeout(30000, TimeUnit.MILLISECONDS).readTimeout(30000, TimeUnit.MILLISECONDS).build();
            request1 = new Request.Builder().url(sdkPrimaryPublicIpUrl).get().build();
        }

        if (sdkSecondaryPublicIpUrl != null && !("".equalsIgnoreCase(sdkSecondaryPublicIpUrl))) {
            client2 = new OkHttpClient.Builder().readTimeout(30000, TimeUnit.MILLISECONDS).connectTimeout(30000, TimeUnit.MILLISECONDS).readTimeout(30000, TimeUnit.MILLISECONDS).build();
            request2 = new Request.Builder().url(sdkSecondaryPublicIpUrl).get().build();
        }
        Response response1 = null;
        String returnValue="";
        if (client1 != null) {
            SdkLogger.logDebug("com.quamera.nofsdk.o.j1","Attempt to get public ip using Primary URL");
            Call call = (Call) client1.newCall(request1);
            try {
                response1 = call.execute();
                // The whole response body is taken as the address. A body that fails isValidIp
                // leaves returnValue empty, so the secondary URL is still tried.
                String ip = response1.body().string();
                if(isValidIp(ip)){
                    returnValue = ip;
                }
            } catch (IOException e) {
                returnValue = "";
            }
        }
        // The secondary URL is queried only when the primary is not configured, threw an
        // IOException or returned an invalid address.
        if(client2 != null && ("".equalsIgnoreCase(returnValue))){
            SdkLogger.logDebug("com.quamera.nofsdk.o.j1","Attempt to get public ip using Secondary URL");
            Call call = (Call) client2.newCall(request2);
            try {
                response1 = call.execute();
                String ip = response1.body().string();
                if(isValidIp(ip)){
                    returnValue = ip;
                }
            } catch (IOException e) {
                returnValue = "";
            }
        }
        if(!isValidIp(returnValue)){
            //both are not returning a valid public ip. Use 0.0.0.0
            returnValue = "0.0.0.0";
        }
        SdkLogger.logDebug("com.quamera.nofsdk.o.j1","publicIP: "+returnValue);
        return returnValue;

    }

    public final boolean isValidIp(String ip) {
        if(ip == null){
            return false;
        }
        // Matches one octet from 0 to 255: one or two digits, three digits starting with 0 or 1,
        // 200 to 249, or 250 to 255. For example "10", "010", "199" and "255" pass, and "256"
        // fails.
        String zeroTo255 = "(\\d{1,2}|(0|1)\\" + "d{2}|2[0-4]\\d|25[0-5])";
        String regex = zeroTo255 + "\\." + zeroTo255 + "\\." + zeroTo255 + "\\." + zeroTo255;
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(ip);
        return m.matches();
    }
}
