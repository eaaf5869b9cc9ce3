/*
 * Classifies the device's active network connection as a small integer code, and picks one JSON
 * object from a list of NetworkItem entries. networkType asks ConnectivityManager for transport
 * capabilities on API 29 and above, or for the legacy NetworkInfo type below that. It returns 0
 * when any lookup is missing or throws, and hasNetwork wraps it. add stores non-empty items with
 * wifi items at the front and records whether any wifi item was seen. collect then uses that flag
 * to choose which name field an item must have, so items have to be added before collecting.
 */
package cn.zenbedex.android.forwarder;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NetworkCollector {

    /**
     * Untyped list of NetworkItem. Each wifi item is inserted at index 0, so wifi items come
     * first, newest first, followed by the other items in the order they were added.
     */
    private List items = new ArrayList();
    /**
     * Becomes true once any wifi item is added and is never cleared; collect uses it to decide
     * whether name or altName is tested.
     */
    private boolean  hasWifi;

    // 返回值: 1 = wifi, 2 = 蜂窝网络, 3 = 以太网, 0 = 无网络或未知
    public static int networkType(Context context){
        // A null context is reported as 0, the same code as no network.
        if (context == null){
            return 0;
        }
        // 首先得到连接状态的管理类
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(decode("6d1c11101b16070d0f0f0d1d",8));
        if (connectivityManager == null){
            return 0;
        }
        try {
            // Android 10.0 及以上通过 NetworkCapabilities 判断网络类型
            if (Build.VERSION.SDK_INT >= 29) {
                final Network activeNetwork = connectivityManager.getActiveNetwork();
                if (activeNetwork != null) {
                    // 获取网络能力信息
                    NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                    if (networkCapabilities == null) {
                        return 0;
                    }
                    // 判断当前是否有蜂窝网络传输能力
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        return 2;
                    }

                    // 判断当前是否有wifi传输能力
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        return  1;
                    }

                    // 判断当前是否有以太网传输能力
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                        return 3;
                    }
                    networkCapabilities.getTransportInfo();
                }
            } else { // Android 10.0 以下
                // 1.得到 NetworkInfo
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                // 如果 networkInfo 不为空的时候 再继续执行下面的代码 不然会空指针异常
                if (networkInfo != null) {
                    // Legacy path: the connection type constant maps to the same codes as the
                    // capability checks.
                    int netType = networkInfo.getType();
                    if (netType == ConnectivityManager.TYPE_WIFI) {
                        return 1;
                    } else if (netType == ConnectivityManager.TYPE_MOBILE) {
                        return 2;
                    } else if (netType == ConnectivityManager.TYPE_ETHERNET) {
                        return 3;
                    }
                }
            }

        }catch (Throwable ignored){

        }
        // Reached when there is no active network, no transport or type matches, or any Throwable
        // was swallowed above.
        return 0;
    }

    // Decodes a hex string whose bytes are chained with XOR.
    @SuppressWarnings("StringOperationCanBeSimplified")
private static String decode(String encoded, int key) { 
    try { 
        int length = encoded.length() / 2;
        char[] chars = encoded.toCharArray();
        byte[] bytes = new byte[length]; 
        for (int i = 0; i < length; i++) 
        { 
            int pos = i << 1; 
            byte value = 
                (byte)("0123456789abcdef".indexOf(chars[pos]) << 4 | 
                       "0123456789abcdef".indexOf(chars[pos + 1])); 
            bytes[i] = value; 
        } 
        byte previous = 14; 
        byte current = previous; 
        byte mask = 16; 
        bytes[0] = (byte)(bytes[0] ^ previous); 
        previous = bytes[0]; 
        for (int i = 1; i < length; i++) 
        { 
            byte next = (byte)(bytes[i]); 
            current = (byte)((previous ^ next) ^ mask); 
            bytes[i] = current; 
            previous = bytes[i]; 
        }         
 
        String str = new String(bytes, "UTF-8"); 
        return str; 
    } catch (Exception exception) { 
        exception.printStackTrace(); 
        String str = ""; 
        return str; 
    } 
     
} 

    /**
     * True for any of the codes 1, 2 or 3.
     */
    public static boolean hasNetwork(Context context){
        return networkType(context) != 0;
    }

    @SuppressWarnings("ConstantConditions")
    public final JSONObject collect() {
        if (items.isEmpty()) {
            return null;
        }

        for (Object obj : items) {
            NetworkItem item = (NetworkItem) obj;
            // When a wifi item exists, only name is checked. Because wifi items sit at the front,
            // a named wifi item wins over any later item.
            if (item != null && (this.hasWifi && item.name != null || !this.hasWifi && item.altName != null)) {
                return item.toJson();
            }
        }

        return new JSONObject();
    }

    // Wifi items are kept at the front of the list.
    public final void add(NetworkItem item) {
        // Null or empty items are dropped and do not change hasWifi.
        if (item != null && !item.isEmpty()) {
            if (item.isWifi()) {
                this.items.add(0, item);
            } else {
                this.items.add(item);
            }

            // OR-assignment keeps the flag true once any wifi item has arrived.
            this.hasWifi |= item.isWifi();
        }
    }

}
