package vkey.android.vos.device;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

/**
 * The runtime's check of the device's processor for signs of an emulated one: an x86 ABI, a
 * hypervisor flag in /proc/cpuinfo, and an emulator's hardware name. Each check is 1 when it
 * found its sign, 0 when not.
 */
public class DetectionState {

    public static final String CPU_INFO = "/proc/cpuinfo";

    public final Context context;
    public int firstCheck;
    public int secondCheck;
    public int thirdCheck;
    private int status;

    public DetectionState(Context context) {
        this.context = context;
    }

    public void start() {
        firstCheck = 0;
        for (String abi : Build.SUPPORTED_ABIS) {
            if (abi.startsWith("x86")) {
                firstCheck = 1;
            }
        }
        secondCheck = cpuInfo().contains("hypervisor") ? 1 : 0;
        String hardware = Build.HARDWARE == null ? "" : Build.HARDWARE.toLowerCase(Locale.ROOT);
        thirdCheck = hardware.contains("goldfish") || hardware.contains("ranchu") || hardware.contains("vbox") ? 1 : 0;
        status = 1;
    }

    /**
     * 1 once the checks have run, 0 before.
     */
    public int getStatus() {
        return status;
    }

    private static String cpuInfo() {
        try {
            return new String(Files.readAllBytes(new File(CPU_INFO).toPath()), StandardCharsets.US_ASCII);
        } catch (Exception e) {
            return "";
        }
    }
}
