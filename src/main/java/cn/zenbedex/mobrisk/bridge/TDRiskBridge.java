package cn.zenbedex.mobrisk.bridge;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import cn.zenbedex.mobrisk.TDRisk;
import cn.zenbedex.mobrisk.TDRiskCallback;
import cn.zenbedex.mobrisk.TDRiskOption;
import cn.zenbedex.mobrisk.callback.CallbackHandler;
import cn.zenbedex.mobrisk.stringcrypto.StringConstants;
import app.net.Logger;
import cn.zenbedex.mobrisk.util.ReflectionHelper;
import cn.zenbedex.mobrisk.util.SdkInfo;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TDRiskBridge {

    private static String decrypt(String source, int key) {
        try {
            int i, k, size = source.length() / 2;
            char[] hex = source.toCharArray();
            byte[] encrypted = new byte[size];
            for (i = 0; i < size; i++) {
                k = i * 2;
                encrypted[i] = (byte) (("0123456789abcdef".indexOf(hex[k]) << 4) | "0123456789abcdef".indexOf(hex[k + 1]));
            }
            key ^= 123;
            encrypted[0] ^= 126;
            // Each byte is chained with the preceding ciphertext byte
            byte previous = encrypted[0];
            for (i = 1; i < size; i++) {
                byte current = encrypted[i];
                encrypted[i] = (byte) (previous ^ encrypted[i] ^ (byte) key);
                previous = current;
            }
            return new String(encrypted, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decode(String source) {
        try {
            byte[] array = Base64.decode(source, 0);
            int arrayLen = array.length;
            byte[] array2 = "ayww".getBytes();
            int array2Len = array2.length;
            for (int i = arrayLen, k = 0; k < i; k++) {
                array[k] = (byte) (array[k] ^ array2[k % array2Len]);
            }
            return new String(array, "utf-8");
        } catch (Exception e) {
            return null;
        }
    }

    private static JSONObject errorToJson(Throwable tr) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringConstants.ERROR_MESSAGE, tr.getLocalizedMessage());
            jsonObject.put(StringConstants.EXCEPTION_CLASS, tr.getClass().getName());
            final String TDR = decode("");
            StackTraceElement[] stackTraceElements = tr.getStackTrace();
            for (StackTraceElement stackTrace : stackTraceElements) {
                if (stackTrace.getClassName().contains(TDR)) {
                    jsonObject.put(StringConstants.STACK_TRACE_ITEM, stackTrace.toString());
                    return jsonObject;
                }
            }
            return jsonObject;
        } catch (Throwable e1) {
            return new JSONObject();
        }
    }

    public static void configure(TDRiskOption option) {
        try {
            Class targetClass = Class.forName(decrypt("1d20237a387b31782063602c6f26793b7f36356b2e662766650e6e024800431a", 86));

            Map<String, Object> optionTDDevice = new HashMap<String, Object>();

            optionTDDevice.put(decrypt("0e4a634c725b5f67536c52", 32), option.getPartnerCode());

            optionTDDevice.put(decrypt("1d5165567e544c7e4b60", 60), countryCode(option.getCountry()));

            optionTDDevice.put(decrypt("1f586177557949", 50), option.getAppKey());

            optionTDDevice.put(decode(""), StringConstants.SDK_VERSION_KEY);

            if (!TextUtils.isEmpty(option.getAppName())) {
                optionTDDevice.put(decode(""), option.getAppName());
            }

            if (!TextUtils.isEmpty(option.getClientKey())) {
                optionTDDevice.put(decrypt("1f21613d643766227b247a154c18", 75), option.getClientKey());
            }

            if (!TextUtils.isEmpty(option.getCustomProcessName())) {
                optionTDDevice.put(decrypt("1d2665214e0e4c1340155615", 75), option.getCustomProcessName());
            }

            if (!TextUtils.isEmpty(option.getChannel())) {
                optionTDDevice.put(decode(""), option.getChannel());
            }

            if (!TextUtils.isEmpty(option.getCollectLevel())) {
                optionTDDevice.put(decode(""), option.getCollectLevel());
            }

            if (option.getHttpTimeOut() != 0) {
                optionTDDevice.put(decrypt("164a684e47655a61525b624163", 45), option.getHttpTimeOut());
            }

            if (option.getBlackBoxMaxSize() != 0) {
                optionTDDevice.put(decrypt("1c726f7067796a6e4d5c41454a5f5940", 7), option.getBlackBoxMaxSize());
            }

            if (option.getWaitTime() != 0) {
                optionTDDevice.put(decode(""), option.getWaitTime());
            }

            if (option.getForceTLSVersion()) {
                optionTDDevice.put(decode(""), false);
            }

            if (option.getDebugger()) {
                optionTDDevice.put(decrypt("15356e355d0e5c1e4e1e4c09", 76), false);
            }

            if (option.getRunningTasks()) {
                optionTDDevice.put(decrypt("0c0069006e07673f4c2a5e326a08610762096b", 124), false);
            }

            if (option.getInstallPackageList()) {
                optionTDDevice.put(decrypt("170b740c6101613d503f58355e374801630e600069", 119), false);
            }

            if(option.getGPS()){
                optionTDDevice.put(decode(""), false);
            }

            if(option.getReadPhone()){
                optionTDDevice.put(decrypt("0c1f761a4d35553254396e03650c66026f", 115), false);
            }

            if(option.getSensor()){
                optionTDDevice.put(decrypt("2d5c5841445c73777c74727d", 17), false);
            }

            if(option.getAlwaysDemotion()){
                optionTDDevice.put(decrypt("1f687a7e62744e4f4f474d5c505a51", 30), option.getAlwaysDemotion());
            }

            if(option.getUseDemotionData()){
                optionTDDevice.put(decode(""), option.getUseDemotionData());
            }

            if(option.isWifiMacDisable()){
                optionTDDevice.put(decode(""), false);
            }

            String env = "";
            if (!TextUtils.isEmpty(option.getEnv())) {
                env = option.getEnv();
            }

            Logger.log(decrypt("114d6b506d5170186a", 41) + optionTDDevice.toString());
            ReflectionHelper.invoke(targetClass, null, decode(""), new Class[]{Context.class, String.class, Map.class}, new Object[]{SdkInfo.getVersion(), env, optionTDDevice});
        } catch (Throwable tr) {
            if (tr instanceof IllegalArgumentException) {
                throw new IllegalArgumentException(tr.getMessage());
            }
        }
    }

    public static void registerCallback(TDRiskCallback callback) {
        try {
            Object obj = null;
            Class targetClass = Class.forName(decrypt("1d47231d381c311f2004604b6f41795c7f51350c2e01270165696e654867437d", 49));
            Class callbackInterface = Class.forName(decode(""));
            if (callback != null) {
                obj = Proxy.newProxyInstance(targetClass.getClassLoader(), new Class[]{callbackInterface}, new CallbackHandler(callback));
            }
            ReflectionHelper.invoke(targetClass, null, decode(""), new Class[]{Context.class, callbackInterface}, new Object[]{SdkInfo.getVersion(), obj});
        } catch (Throwable tr) {
            if (callback != null) {
                String errorMessage = String.valueOf(errorToJson(tr));
                Logger.error(decrypt("191c762a58275a2f730264407e", 101) + errorMessage);
                callback.onEvent(errorMessage);
            }
        }
    }

    private static String countryCode(String country) {
        if (TextUtils.isEmpty(country)) return null;
        String str;
        if (country.equals(TDRisk.COUNTRY_IDNA)) {
            return StringConstants.IDNA_SUFFIX + StringConstants.IDNA_VALUE;
        } else if (country.equals(TDRisk.COUNTRY_US)) {
            str = StringConstants.US_VALUE;
        } else if (country.equals(TDRisk.COUNTRY_FRA)) {
            str = StringConstants.FRA_VALUE;
        } else if (country.equals(StringConstants.OTHER_COUNTRY)) {
            str = StringConstants.OTHER_VALUE;
        } else if (country.equals(TDRisk.COUNTRY_SG)) {
            str = StringConstants.SG_VALUE;
        } else if (country.equals(TDRisk.COUNTRY_CN)) {
            str = StringConstants.CN_VALUE;
        } else {
            str = "";
        }
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        return str + StringConstants.JOIN_SEPARATOR;
    }

    public static String getVersion() {
        String version;
        try {
            version = (String) ReflectionHelper.invokeByName(decode(""), null, decode(""), SdkInfo.getVersion());
        } catch (Throwable throwable) {
            version = String.valueOf(errorToJson(throwable));
            Logger.error(decode("") + version);
        }
        return version;
    }
}
