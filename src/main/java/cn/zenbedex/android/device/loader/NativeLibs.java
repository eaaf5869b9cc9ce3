/*
 * Wraps platform native-library calls: mapping a name to a library file name, loading by name or
 * by file path, and listing the device's supported ABIs. String constants used in the name check
 * and in the error message are kept hex-encoded and turned back into text by decode at each use.
 */
package cn.zenbedex.android.device.loader;

import android.os.Build;
import android.text.TextUtils;

import java.io.File;

public class NativeLibs {

    /**
     * 解密字符串
     * @return 解密后的字符串
     */
    private static String decode(String s, int seed) {
        try {
            // Each pair of hex digits becomes one byte, so a trailing odd character is ignored.
            int l = s.length() / 2;
            char[] chars = s.toCharArray();
            byte[] d = new byte[l];
            for (int i = 0; i < l; ++i) {
                int pos = i << 1;
                int high = "0123456789abcdef".indexOf(chars[pos]) << 4;
                d[i] = (byte) (high | "0123456789abcdef" .indexOf(chars[pos + 1]));
            }
            // Only the low eight bits of seed ^ 27 survive the cast.
            byte key = (byte) (seed ^ 27);
            d[0] ^= 59;
            byte d_i_1 = d[0];
            // Each byte is unmasked with the key and the already-unmasked previous byte, so the
            // bytes must be processed in order from index 1 upward.
            for (int i = 1; i < l; ++i) {
                d[i] = (byte) (d_i_1 ^ d[i] ^ key);
                d_i_1 = d[i];
            }
            return new String(d, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 已是完整库文件名时原样返回，否则映射为平台库文件名。
     * @param name already transform library name
     * @return library name
     */
    public String mapLibraryName(String name) {
        // A name that already carries the decoded prefix and suffix is returned unmapped.
        if (name.startsWith(decode("57636d", 125)) && name.endsWith(decode("157a3b", 60))) {
            return name;
        }
        return System.mapLibraryName(name);
    }

    /**
     * 加载JNI层面的程序库
     * @param name library name
     */
    public void loadLibrary(String name) {
        System.loadLibrary(name);
    }

    /**
     * 用于得到所有系统的abi
     * @return system abis
     */
    public String[] getSupportedAbis() {
        String[] abiInfo = Build.SUPPORTED_ABIS;
        // The older CPU_ABI fields are consulted only when SUPPORTED_ABIS is empty.
        if (abiInfo.length > 0) {
            return abiInfo;
        }
        String cpuAbi2 = Build.CPU_ABI2;
        if (!TextUtils.isEmpty(cpuAbi2)) {
            abiInfo = new String[]{Build.CPU_ABI, cpuAbi2};
            return abiInfo;
        }
        abiInfo = new String[]{Build.CPU_ABI};
        return abiInfo;
    }

    /**
     * 根据路径加载
     * @param path 加载路径
     */
    public void load(String path) {
        File fileTmp = new File(path);
        // A missing file becomes an UnsatisfiedLinkError with this class's own message before
        // System.load is reached.
        if (!fileTmp.exists()) {
            throw new UnsatisfiedLinkError(decode("776e40090d444e420e054a501f0e565a514c4c", 80));
        }
        System.load(path);
    }
}
