// Stand-in for the secure runtime's native library as VosWrapperBase loads it (System.loadLibrary in its
// static initializer; the library can't be had here). A Robolectric shadow, turned on with ShadowVosWrapper:
// the class loads without the library, the runtime's secure log is a file under the storage path it is
// started with, and the signed tokens the runtime would check with its server's key are refused.
package vkey.android.vos;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

@Implements(className = "vkey.android.vos.VosWrapperBase", isInAndroidSdk = false)
public class ShadowVosWrapperBase {

    /** The secure log's file under the storage path. */
    public static final String SECURE_LOG_FILE = "vos_secure.log";

    /** A token check the runtime refuses. */
    public static final int TOKEN_REFUSED = -1;

    private static File secureLog;

    /**
     * The real initializer only loads the native library.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    /**
     * Opens the secure log under the storage path; 0 when it can be written, -1 when not.
     */
    @Implementation
    protected int initVSSecureLog(String storage) {
        File log = new File(storage, SECURE_LOG_FILE);
        try {
            if (!log.exists() && !log.createNewFile()) {
                return -1;
            }
        } catch (IOException e) {
            return -1;
        }
        secureLog = log;
        return 0;
    }

    @Implementation
    protected static void logMetadata() {
        append("metadata " + android.os.Build.MODEL + " " + android.os.Build.VERSION.SDK_INT);
    }

    /**
     * Without the server's key no token can be verified: every one is refused.
     */
    @Implementation
    protected static int cfoJwsVerifyNative(String token) {
        return TOKEN_REFUSED;
    }

    @Implementation
    protected static int celJwsVerifyNative(String token) {
        return TOKEN_REFUSED;
    }

    static void append(String line) {
        if (secureLog == null) {
            return;
        }
        try {
            Files.write(secureLog.toPath(), (line + "\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
        } catch (IOException e) {
            // the log is best effort, as the runtime's is
        }
    }

    /**
     * The app's context, as VosWrapper.getInstance last set it.
     */
    static Context contextOfWrapper() {
        try {
            return (Context) Class.forName("vkey.android.vos.VosWrapperBase").getField("ctx").get(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
