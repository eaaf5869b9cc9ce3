package com.caldefen.android.internal.vguard.engine;

import android.content.Context;
import android.system.Os;
import android.system.OsConstants;
import android.system.StructStat;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import dalvik.system.DexFile;

/**
 * The file-system and process checks the threat scan runs below the app: su binaries, setuid or
 * setgid files, listening ports, and optimising the app's own dex for the integrity check.
 */
public class NativeThreatsChecker {

    /** The directories searched for setuid or setgid files. */
    public static final String[] SUID_DIRECTORIES = {"/system/bin", "/system/xbin", "/vendor/bin", "/sbin"};

    /** The kernel's tables of TCP sockets. */
    public static final String[] PORT_TABLES = {"/proc/net/tcp", "/proc/net/tcp6"};

    /**
     * Whether any of the first {@code count} paths exists.
     */
    public boolean checkForSuFilesNative(String[] paths, int count) {
        for (int i = 0; i < count && i < paths.length; i++) {
            if (paths[i] != null && new File(paths[i]).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The files in {@link #SUID_DIRECTORIES} with the setuid or setgid bit.
     */
    public String[] findSuidSgidFiles() {
        List<String> found = new ArrayList<>();
        for (String directory : SUID_DIRECTORIES) {
            File[] files = new File(directory).listFiles();
            if (files == null) {
                continue;
            }
            for (File file : files) {
                try {
                    StructStat stat = Os.stat(file.getPath());
                    if ((stat.st_mode & (OsConstants.S_ISUID | OsConstants.S_ISGID)) != 0) {
                        found.add(file.getPath());
                    }
                } catch (Exception e) {
                    // unreadable: not counted
                }
            }
        }
        return found.toArray(new String[0]);
    }

    /**
     * The socket tables of the device, one socket a line, or null when none can be read.
     */
    public String listPortUsing(Context context) {
        StringBuilder out = new StringBuilder();
        boolean read = false;
        for (String table : PORT_TABLES) {
            try {
                out.append(new String(Files.readAllBytes(new File(table).toPath()), StandardCharsets.US_ASCII));
                read = true;
            } catch (IOException | RuntimeException e) {
                // not readable on this device
            }
        }
        return read ? out.toString() : null;
    }

    /**
     * Optimises the dex of {@code apkPath} into {@code outputPath}: 0 when it was written, -1 when
     * it could not be.
     */
    public int dexOptFunction(String apkPath, String outputPath) {
        try {
            DexFile.loadDex(apkPath, outputPath, 0).close();
            return 0;
        } catch (IOException | RuntimeException e) {
            return -1;
        }
    }
}
