package cn.zenbedex.android.device;

import cn.zenbedex.android.core.HostLoader;
import cn.zenbedex.android.core.log.Provider;
import cn.zenbedex.android.shell.common.ShellLogger;

/**
 * 初始化任务
 */
final class InitTask implements Runnable {

    /**
     * Passed unchanged to Bootstrap.start when the task runs.
     */
    private Bootstrap bootstrap;

    public InitTask(Bootstrap bootstrap) {
        this.bootstrap = bootstrap;
    }

    // 解码混淆字符串
    private static String decode(String encoded, int key) {
        try {
            int length = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int pos = i << 1;
                int high = "0123456789abcdef".indexOf(chars[pos]) << 4;
                bytes[i] = (byte) ("0123456789abcdef".indexOf(chars[pos + 1]) | high);
            }
            // The mask comes from the key XOR 0x56, so each call site's key must match the key its
            // string was encoded with.
            byte mask = (byte) (key ^ 0x56);
            bytes[0] ^= 0x54;
            // Decoding chains from the first byte, so changing any byte alters every byte after
            // it.
            byte previous = bytes[0];
            for (int i = 1; i < length; i++) {
                bytes[i] = (byte) (previous ^ bytes[i] ^ mask);
                previous = bytes[i];
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Logs before startup and again after it, so the second message appears only if
     * Bootstrap.start returns normally.
     */
    @Override
    public final void run() {
        ShellLogger.log(ShellLogger.Tags.shell,
                decode("002318574b031f051e4c511f02090f1c0f15545a1f091b0a181356511f1f054c5917125c5719332b0b1302", 78));

        // HostLoader.init() is evaluated before start, so host loading always precedes bootstrap
        // startup.
        Bootstrap.start(bootstrap, HostLoader.init());
        Provider.logInfo(decode("00102a22283a3065783c2460622c2c367f782d3d2b2d3d2b", 125));
    }
}
