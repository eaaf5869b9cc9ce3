package app.net;

import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talrivex.client.intl.push.vo.NetInfo;
import com.talrivex.client.intl.push.vo.NetNodeInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The push host lookup: asks the net manager service (the getnetinfo URL) for the push nodes and
 * the secret key, and keeps the last answer as {@link #config}, whose secret key the push frames
 * are encrypted with.
 */
public final class NetManager {

    private static final NetManager INSTANCE = new NetManager();

    /** the last node info the lookup gave; null until one lookup succeeded */
    public volatile NetInfo config;

    private NetManager() {
    }

    public static NetManager getInstance() {
        return INSTANCE;
    }

    /**
     * Blocking GET of hostUrl with the device's parameters; null when the service answers no
     * nodes. Throws on a network error or an answer other than HTTP 200.
     */
    public NetInfo getNetInfo(String hostUrl, String deviceId, String appVersion, String platform, String appName)
            throws IOException {
        String url = Uri.parse(hostUrl).buildUpon()
                .appendQueryParameter("appName", appName)
                .appendQueryParameter("deviceId", deviceId)
                .appendQueryParameter("appVersion", appVersion)
                .appendQueryParameter("platform", platform)
                .build().toString();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (connection.getResponseCode() != 200) {
                throw new IOException("getnetinfo answered HTTP " + connection.getResponseCode());
            }
            JSONObject answer = JSON.parseObject(read(connection.getInputStream()));
            NetInfo info = new NetInfo();
            info.setSecretKey(answer.getString("secretKey"));
            info.setH1(answer.getIntValue("h1"));
            info.setH2(answer.getIntValue("h2"));
            info.setH3(answer.getIntValue("h3"));
            addNodes(answer.getJSONArray("portList"), info.getPortList());
            addNodes(answer.getJSONArray("secondaryPortList"), info.getSecondaryPortList());
            if (info.getPortList().isEmpty() && info.getSecondaryPortList().isEmpty()) {
                return null;
            }
            config = info;
            return info;
        } finally {
            connection.disconnect();
        }
    }

    private static void addNodes(JSONArray nodes, com.talrivex.client.intl.push.utils.CycleList<NetNodeInfo> list) {
        if (nodes == null) {
            return;
        }
        for (int i = 0; i < nodes.size(); i++) {
            JSONObject node = nodes.getJSONObject(i);
            list.addNode(new NetNodeInfo(node.getString("ip"), node.getIntValue("port")));
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = stream.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
