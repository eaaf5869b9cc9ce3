/*
 * Decides whether a named file in the app's private files directory should be replaced by the
 * bundled asset of the same name, and starts an AssetCopyTask or FileLoadTask to match. update
 * runs checkFile on a new TaskExecutor through a VerifyTask, waits on the executor's latch, then
 * rethrows any VGException the task left in the one-element array they share. checkFile gets a
 * version for each copy, either from the sessionId of a parsed ResponsePacket or from the file's
 * first bytes, and uses mergeVersions to pick the higher one. Other helpers read streams, delete
 * files, check free storage and build strings from tableData through decodeString.
 */
package com.caldefen.android;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.os.StatFs;

import app.order.preview.PriceFormatter;

import com.caldefen.android.internal.vguard.cache.DatabaseHandler;
import com.caldefen.android.internal.vguard.util.Utility;
import com.caldefen.android.vguard.VGException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

public final class FileUpdater {
    /**
     * Packet parsed from the bundled asset; only the first name branch of checkFile sets it, so it
     * stays null for other names.
     */
    public ResponsePacket assetData;
    public Context context;
    /**
     * Packet parsed from the stored copy in the files directory; set together with assetData.
     */
    public ResponsePacket fileData;
    /**
     * Set to true whenever checkFile starts a copy because the asset is at least as new; nothing
     * here resets it to false.
     */
    public boolean updateNeeded = false;
    /**
     * Used as a decodeString offset, both directly and masked (for example seedValue & 0x1f8), so
     * changing it changes every string built from it.
     */
    public static int seedValue = 103;
    /**
     * Lookup table read by decodeString, which walks runs of entries; many call sites also pass
     * single entries as seed or length arguments, so changing any entry changes strings built
     * elsewhere.
     */
    public static final byte[] tableData = {30, -11, 68, -104, 9, 1, -8, 12, -20, -2, 2, 12, 54, -73, 10, -15, -41, 10, -4, 0,
            67, -71, -4, -10, 4, -11, 21, -18, 12, 68, -87, 16, -14, -2, 9, -7, 0, 51, 25, -71, -4, -4, 6, 54, 13, -38,
            -52, 20, -3, -12, -5, 10, -7, 0, 51, 25, 18, -12, 0, 60, -73, 6, -5, -4, 13, -4, 67, -71, -4, -10, 4, -11,
            21, -18, 12, 68, -70, -14, -1, 2, -4, 81, -68, 1, -21, 1, 13, 0, 67, -9, -4, 13, -4, 67, -84, 9, 1, -8, 12,
            -20, -2, 2, 12, 68, -70, -14, -1, 2, -4, 81, -55, 14, 1, -52, 20, -3, -12, -5, 10, -7, 0, 77, -9, 18, -12,
            0, 11, -2, 0, -2, -2, -1, -52, 20, -3, -12, -5, 10, -7, 0, 77, -85, 11, -11, 2, -9, 8, 77, -88, 14, -2, -4,
            6, 68, -85, 1, -8, 15, -6, 6, 70, -85, 4, 78, -68, -10, 6, 3, -14, 77, -55, 40, -35, -5, 36, 13, -38, -52,
            20, -3, -12, -5, 10, -7, 0, 51, 25, 25, -3, 2, 8, -4, -4, 6, -23, 1, -8, 8, -14, 45, -30, -20, 18, -19, -2,
            4, -4, 12, -69, -12, 9, -15, 82, -79, -2, -6, 83, -70, -20, 14, -11, -2, 71, 11, -84, 17, -22, 12, -6, 6,
            70, -70, -9, 10, -4, 0, 67, -85, 4, 78, -69, -2, -18, 12, 5, -3, 9, 1, -8, 12, -20, -2, 2, 12, -34, -18, 12,
            5, -3, 68, -71, -4, -10, 4, -11, 21, -18, 12, 68, -87, 16, -14, -2, 9, -7, 0, 51, 25, 6, -5, 19, 43, -7,
            -46, 2, -54, 20, -9, -4, 10, -2, -11, 6, 68, -42, -38, -7, 14, -14, 3, 12, -12, 75, -46, -25, -9, -3, -4,
            -8, 88, -52, -23, -18, 20, 42, 25, 45, -43, 82, -66, -16, -1, 79, -86, 4, 8, -12, 16, -4, -2, 56, 11, -77,
            6, -16, 76, -77, 82, -83, 12, -12, 3, 10, -3, -3, 68, -81, -3, 2, 8, -4, -4, 6, 68, -88, 13, -12, 11, 71,
            -70, -9, 10, -4, 0, 67, -87, 16, -14, -2, 9, -7, 0, -41, 10, -4, 0, 67, -84, 9, 1, -8, 12, -20, -2, 2, 12,
            68, -87, 16, -14, -2, 9, -7, 0, 51, 25, -4, 13, -4, 67, -84, 9, 1, -8, 12, -20, -2, 2, 12, 68, -70, -14, -1,
            2, -4, 81, -70, -20, 20, -3, -12, -5, 10, -7, 0, 77, -9, 14, 0, -36, -4, 6, -15, 37, -21, -14, 12, -7, 1,
            -14, -52, 20, -3, -12, -5, 10, -7, 0, 77, -85, 11, -11, 2, -9, 8, 77, -88, 14, -2, -4, 6, 68, -85, 1, -8,
            15, -6, 6, 70, -85, 4, 78, -68, -10, 6, 3, -14, -8, 4, 79, -4, -10, 4, -11, 21, -18, 12, -34, -18, 12, 5,
            -3, 68, -84, 9, 1, -8, 12, -20, -2, 2, 12, 68, -87, 16, -14, -2, 9, -7, 0, 51, 25, -34, -8, 6, -16, 14, 0,
            67, -22, -20, 14, -14, 81, -84, 9, 1, -8, 12, -20, -2, 2, 12, 68, -87, 16, -14, -2, 9, -7, 0, 51, 25, 11, 1,
            -4, 1, -2, 69, -73, 6, -5, -10, -2, -5, 2, 12, 34, -9, -39, -34, 78, -84, 2, 14, -3, -3, 68, -77, 6, -2,
            -15, 83, -80, 0, 77, -69, -2, -18, 12, 5, -3, 59, 1, -4, 1, -2, 69, -62, 5, -21};

    public FileUpdater(Context context) {
        this.context = context;
    }

    /**
     * Returns without waiting for the tasks it starts. When the stored file exists, each matching
     * name branch may compare versions and start a copy; when it does not exist, the asset is
     * always copied.
     */
    public static void checkFile(FileUpdater updater, String fileName, ResultCallback callback) throws VGException {
        byte[] table = tableData;
        // The path is filesDir + separator + fileName; its existence selects the compare path or
        // the unconditional copy in the else branch.
        if (new File(PriceFormatter.joinPath(new StringBuilder().append(updater.context.getFilesDir()), File.separator, fileName)).exists()) {
            if (decodeString(337, table[216], 47).equals(fileName) || decodeString(579, table[216], table[281]).equals(fileName)) {
                try {
                    // Both packets are fully loaded before any comparison; a read failure in
                    // either becomes a VGException and lands in the first catch.
                    updater.fileData = updater.loadFileData(fileName);
                    updater.assetData = updater.loadAssetData(fileName);
                    String fileVersion = updater.fileData.sessionId;
                    decodeString(156, table[12], table[314]);
                    decodeString(seedValue & 0x1f8, table[174], table[0]);
                    String assetVersion = updater.assetData.sessionId;
                    decodeString(156, table[12], table[314]);
                    decodeString(211, table[433], table[0] + 1);
                    String newestVersion = mergeVersions(fileVersion, assetVersion);
                    decodeString(156, table[12], table[314]);
                    decodeString(seedValue & 0x1d0, table[199] - 1, table[0] + 1);
                    // The bundled asset is at least as new as the stored file and differs from it
                    if (assetVersion.equals(newestVersion) && !Arrays.equals(updater.fileData.signature, updater.assetData.signature)) {
                        updater.updateNeeded = true;
                        // For a stored file the copy runs only when the versions favour the asset
                        // and the signatures also differ.
                        new AssetCopyTask(updater.context, callback).execute(new String[]{fileName});
                    }
                } catch (VGException ex) {
                    decodeString(156, table[12], table[314]);
                    ex.getMessage();
                    DatabaseHandler databaseHandler = AppState.databaseHandler;
                    databaseHandler.addLog(null, decodeString(493, table[335], -table[226]) + ex.getMessage() + decodeString(389, table[4], -table[110]), false);
                } catch (Exception ex) {
                    decodeString(156, table[12], table[314]);
                    ex.getMessage();
                    // An exception with no message is escalated only when less than 10 MB is free;
                    // every other failure is logged and the method continues.
                    if (ex.getMessage() == null && !hasEnoughSpace()) {
                        throw new VGException(ex);
                    }
                    DatabaseHandler databaseHandler = AppState.databaseHandler;
                    databaseHandler.addLog(null, decodeString(187, table[335], table[38] - 1) + ex.getMessage() + decodeString(389, table[4], -table[110]), false);
                }
            }
            // This branch reads versions from the first 12 bytes of each copy and does no
            // signature check.
            if (decodeString(seedValue, table[160], 48).equals(fileName)) {
                try {
                    // If the file cannot be opened or read this is an empty string, and
                    // mergeVersions then fails in Integer.parseInt(""), which ends in the catch
                    // below.
                    String fileVersion = updater.readFileVersion(fileName);
                    decodeString(156, table[12], table[314]);
                    decodeString(329, table[174], table[174] - 5);
                    String assetVersion = updater.readAssetVersion(fileName);
                    decodeString(156, table[12], table[314]);
                    decodeString(567, table[433], table[433] - 5);
                    String newestVersion = mergeVersions(fileVersion, assetVersion);
                    decodeString(156, table[12], table[314]);
                    decodeString(seedValue & 0x1d0, table[199] - 1, table[0] + 1);
                    if (assetVersion.equals(newestVersion)) {
                        updater.updateNeeded = true;
                        new AssetCopyTask(updater.context, callback).execute(new String[]{fileName});
                    }
                } catch (Exception ex) {
                    if (ex.getMessage() == null && !hasEnoughSpace()) {
                        throw new VGException(ex);
                    }
                    DatabaseHandler databaseHandler = AppState.databaseHandler;
                    databaseHandler.addLog(null, decodeString(520, table[335], 28) + ex.getMessage() + decodeString(389, table[4], -table[110]), false);
                }
            }
            // Records whether the environment-checked copy started. If it did not, a FileLoadTask
            // runs instead, even when an earlier branch already started an AssetCopyTask.
            boolean installStarted;
            // The copy starts only when the name matches and Utility.checkEnvironment returns
            // true. Otherwise control falls through to FileLoadTask.
            if (decodeString(395, -table[573], 49).equals(fileName) && Utility.checkEnvironment(updater.context)) {
                decodeString(156, table[12], table[314]);
                decodeString(266, -table[16], table[19]);
                new AssetCopyTask(updater.context, callback).execute(new String[]{fileName});
                installStarted = true;
            } else {
                installStarted = false;
            }
            if (!installStarted) {
                new FileLoadTask(updater.context, callback).execute(new String[]{fileName});
            }
        } else {
            decodeString(156, table[12], table[314]);
            decodeString(seedValue | 0x110, table[19], table[225]);
            if (fileName.equals(decodeString(395, -table[573], 49))) {
                // For this name the environment check still runs, but its result does not affect
                // the copy that follows.
                Utility.checkEnvironment(updater.context);
            }
            new AssetCopyTask(updater.context, callback).execute(new String[]{fileName});
        }
    }

    /**
     * Deletes entries in the files directory whose names match one of the decoded names
     * (case-insensitive) or start with a decoded prefix (case-sensitive).
     */
    public final boolean cleanTempFiles() {
        String filesPath = this.context.getFilesDir().getAbsolutePath();
        File file = new File(new StringBuilder().append(filesPath).append(File.separator).toString());
        File[] tmpFiles = file.listFiles();
        // Holds the result of the last matching file handled, so it stays true when nothing
        // matches.
        boolean delSuccess = true;
        for (File tmpFile : tmpFiles) {
            String fileName = tmpFile.getName();
            byte[] table = tableData;
            if (fileName.equalsIgnoreCase(decodeString(-table[559], -table[94], 47)) || fileName.equalsIgnoreCase(decodeString(table[19], -table[94], 47)) || fileName.startsWith(decodeString(460, -table[94], table[37])) || fileName.equalsIgnoreCase(decodeString(527, -table[94], 48)) || fileName.equalsIgnoreCase(decodeString(305, -table[323], 48)) || fileName.equalsIgnoreCase(decodeString(389, table[37], -table[16]))) {
                try {
                    if (tmpFile.exists()) {
                        // Overwritten on each deletion, so a later success replaces an earlier
                        // failure in the returned value.
                        delSuccess = tmpFile.delete();
                    }
                } catch (SecurityException ex) {
                    DatabaseHandler databaseHandler = AppState.databaseHandler;
                    databaseHandler.addLog(null, decodeString(451, table[433], table[19]) + ex.toString(), false);
                    delSuccess = false;
                }
            }
        }
        return delSuccess;
    }

    /**
     * Returns false when the file is absent, without logging; otherwise logs the name and the
     * result of File.delete.
     */
    public final boolean deleteFile(String fileName) {
        boolean success = false;
        File file = new File(PriceFormatter.joinPath(new StringBuilder().append(this.context.getFilesDir()), File.separator, fileName));
        try {
            if (file.exists()) {
                success = file.delete();
                DatabaseHandler databaseHandler = AppState.databaseHandler;
                byte[] table = tableData;
                databaseHandler.addLog(null, decodeString(table[222], table[174], 48) + fileName + decodeString(396, table[38] + 1, table[12]) + success, false);
            }
            return success;
        } catch (SecurityException e) {
            DatabaseHandler databaseHandler = AppState.databaseHandler;
            byte[] table = tableData;
            databaseHandler.addLog(null, decodeString(143, table[433], table[157]) + fileName + decodeString(544, table[19], -table[45]) + e.toString(), false);
            return success;
        }
    }

    /**
     * Compares two separator-delimited lists of integers part by part and returns the higher one,
     * re-joined from Arrays.toString output by two decoded replacements. Example: parts [1,2]
     * against [1,3] give the second at index 1. Parts [1,2] against [1,2,5] give the longer list
     * once the shorter is used up with equal parts.
     */
    public static String mergeVersions(String version1, String version2) {
        byte[] table = tableData;
        String compareResult = null;
        String[] version1Array = version1.split(decodeString(267, table[59], table[12]));
        String[] version2Array = version2.split(decodeString(267, table[59], table[12]));
        // Keep the shorter version in version1Array
        if (version1Array.length > version2Array.length) {
            String[] swap = version2Array;
            version2Array = version1Array;
            version1Array = swap;
        }
        int i = 0;
        while (true) {
            if (i >= version1Array.length) {
                break;
            }
            // A non-numeric part throws NumberFormatException, which callers in checkFile catch.
            int val1 = Integer.parseInt(version1Array[i]);
            int val2 = Integer.parseInt(version2Array[i]);
            if (val1 <= val2) {
                if (val1 == val2) {
                    // Reached only on the last index of the shorter list. For lists of equal
                    // length the loop instead runs out and returns the joined list from the line
                    // below.
                    if (i == version1Array.length - 1 && version2Array.length != version1Array.length) {
                        String longerVersion = Arrays.toString(version2Array);
                        compareResult = longerVersion.replace(decodeString(table[171], table[7], table[12]), decodeString(389, table[111], -table[110])).replaceAll(decodeString(456, table[582], table[582] & 246), "");
                        break;
                    }
                    String sameVersion = Arrays.toString(version1Array);
                    compareResult = sameVersion.replace(decodeString(table[171], table[7], table[12]), decodeString(389, table[111], -table[110])).replaceAll(decodeString(456, table[582], table[582] & 246), "");
                    i++;
                } else {
                    String higherVersion = Arrays.toString(version2Array);
                    compareResult = higherVersion.replace(decodeString(table[171], table[7], table[12]), decodeString(389, table[111], -table[110])).replaceAll(decodeString(456, table[582], table[582] & 246), "");
                    break;
                }
            } else {
                // The first part that is greater decides the result; later parts are never
                // compared. Example: [2,0] against [1,9] returns the first list.
                String higherVersion = Arrays.toString(version1Array);
                compareResult = higherVersion.replace(decodeString(table[171], table[7], table[12]), decodeString(389, table[111], -table[110])).replaceAll(decodeString(456, table[582], table[582] & 246), "");
                break;
            }
        }
        return compareResult;
    }

    /**
     * Turns the first four bytes that ByteDecoder.base64Decode returns into unsigned values 0 to
     * 255, joined by a decoded separator. For example, byte -1 becomes 255 through & 255. The byte
     * order has no effect on single-byte get() calls, and fewer than four bytes makes get() throw
     * BufferUnderflowException.
     */
    public static String bytesToVersion(byte[] bytes) {
        byte[] modifiedBytes = ByteDecoder.base64Decode(bytes);
        ByteBuffer bb = ByteBuffer.wrap(modifiedBytes);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        byte b1 = bb.get();
        byte b2 = bb.get();
        byte b3 = bb.get();
        byte b4 = bb.get();
        byte[] table = tableData;
        String versionString = (b1 & 255) + decodeString(389, table[111], -table[110]) + (b2 & 255) + decodeString(389, table[111], -table[110]) + (b3 & 255) + decodeString(389, table[111], -table[110]) + (b4 & 255);
        return versionString;
    }

    /**
     * Returns an empty string when the file is missing or reading fails. Any other Throwable, such
     * as an exception from bytesToVersion, closes the stream and is rethrown.
     */
    private String readFileVersion(String fileName) {
        byte[] table = tableData;
        String direntVersion = "";
        InputStream in = null;
        try {
            in = this.context.openFileInput(fileName);
            byte[] dirent = new byte[12];
            // A single read may fill fewer than 12 bytes. The unread tail stays zero and is passed
            // on as is.
            in.read(dirent);
            direntVersion = bytesToVersion(dirent);
            if (in != null) {
                try {
                    in.close();
                } catch (IOException closeError) {
                    decodeString(156, table[12], table[314]);
                    decodeString(156, table[12], table[314]);
                }
            }
        } catch (FileNotFoundException notFound) {
            decodeString(156, table[12], table[314]);
            decodeString(156, table[12], table[314]);
            if (in != null) {
                try {
                    in.close();
                } catch (IOException closeError) {
                    decodeString(156, table[12], table[314]);
                    decodeString(156, table[12], table[314]);
                }
            }
        } catch (IOException readError) {
            decodeString(156, table[12], table[314]);
            decodeString(156, table[12], table[314]);
            if (in != null) {
                try {
                    in.close();
                } catch (IOException closeError) {
                    decodeString(156, table[12], table[314]);
                    decodeString(156, table[12], table[314]);
                }
            }
        } catch (Throwable th) {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException closeError) {
                    decodeString(156, table[12], table[314]);
                    decodeString(156, table[12], table[314]);
                }
            }
            throw th;
        }
        return direntVersion;
    }

    /**
     * Same as readFileVersion, but opens the bundled asset through AssetManager instead of the
     * files directory.
     */
    private String readAssetVersion(String assetFile) {
        byte[] table = tableData;
        String direntVersion = "";
        InputStream in = null;
        try {
            AssetManager ass = this.context.getAssets();
            in = ass.open(assetFile);
            byte[] dirent = new byte[12];
            in.read(dirent);
            direntVersion = bytesToVersion(dirent);
            if (in != null) {
                try {
                    in.close();
                } catch (IOException closeError) {
                    decodeString(156, table[12], table[314]);
                    decodeString(156, table[12], table[314]);
                }
            }
        } catch (FileNotFoundException notFound) {
            decodeString(156, table[12], table[314]);
            decodeString(156, table[12], table[314]);
            if (in != null) {
                try {
                    in.close();
                } catch (IOException closeError) {
                    decodeString(156, table[12], table[314]);
                    decodeString(156, table[12], table[314]);
                }
            }
        } catch (IOException readError) {
            decodeString(156, table[12], table[314]);
            decodeString(156, table[12], table[314]);
            if (in != null) {
                try {
                    in.close();
                } catch (IOException closeError) {
                    decodeString(156, table[12], table[314]);
                    decodeString(156, table[12], table[314]);
                }
            }
        } catch (Throwable th) {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException closeError) {
                    decodeString(156, table[12], table[314]);
                    decodeString(156, table[12], table[314]);
                }
            }
            throw th;
        }
        return direntVersion;
    }

    /**
     * Free space on the data partition is available blocks times block size. For example, 2,000
     * blocks of 4,096 bytes gives 8,192,000 bytes, below the 10,485,760 limit, so the result is
     * false. Every call logs the free byte count.
     */
    public static boolean hasEnoughSpace() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        long freeBytes = availableBlocks * blockSize;
        DatabaseHandler databaseHandler = AppState.databaseHandler;
        byte[] table = tableData;
        databaseHandler.addLog(null, decodeString(298, seedValue & 185, table[38] - 1) + freeBytes, false);
        // At least 10 MB must be free
        if (freeBytes < 10485760L) {
            AppState.databaseHandler.addLog(null, decodeString(table[0] + 1, table[433], table[38] - 1), false);
            return false;
        }
        return true;
    }

    /**
     * Reads the whole stored file and parses it into a ResponsePacket. An IOException is wrapped
     * in a VGException so checkFile can tell load failures from other errors.
     */
    private ResponsePacket loadFileData(String fileName) throws VGException {
        byte[] bytes;
        try {
            InputStream in = this.context.openFileInput(fileName);
            bytes = readStream(in);
            ResponsePacket responsePacket = new ResponsePacket(bytes);
            in.close();
            return responsePacket;
        } catch (IOException e) {
            throw new VGException(e);
        }
    }

    /**
     * Same as loadFileData, but reads the bundled asset.
     */
    private ResponsePacket loadAssetData(String fileName) throws VGException {
        byte[] bytes;
        AssetManager am = this.context.getAssets();
        try {
            InputStream in = am.open(fileName);
            bytes = readStream(in);
            ResponsePacket responsePacket = new ResponsePacket(bytes);
            in.close();
            return responsePacket;
        } catch (IOException e) {
            throw new VGException(e);
        }
    }

    /**
     * Reads in 1,024-byte chunks until read returns -1 and returns everything read. It does not
     * close the stream, so callers must.
     */
    public static byte[] readStream(InputStream is) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] b = new byte[1024];
        while (true) {
            int bytesRead = is.read(b, 0, b.length);
            if (bytesRead != -1) {
                bo.write(b, 0, bytesRead);
            } else {
                bo.flush();
                return bo.toByteArray();
            }
        }
    }

    /**
     * Blocks the calling thread until VerifyTask counts down the executor's latch. If the latch is
     * null, no wait happens.
     */
    public final void update(String queryFile, VGuardCore callback) throws VGException {
        // One-element array shared with VerifyTask. The task writes a failure into slot 0, and
        // this method rethrows it after the wait.
        final VGException[] e = {null};
        TaskExecutor executor = new TaskExecutor();
        executor.execute(new VerifyTask(this, queryFile, callback, executor, e));
        CountDownLatch countDownLatch = executor.latch;
        if (countDownLatch != null) {
            try {
                countDownLatch.await();
            } catch (InterruptedException iex) {
                // An interrupt is only printed. Execution then falls through to the error check,
                // possibly before the task has finished.
                iex.printStackTrace();
            }
        }
        if (e[0] != null) {
            throw e[0];
        }
    }

    // Builds a string from the lookup table
    public static String decodeString(int offset, int seed, int lengthKey) {
        // Each call starts at index 583 - offset and builds 56 - lengthKey bytes. The first byte
        // is seed + 32, and each later byte is the previous value minus table[index] minus 1, with
        // index moving forward by one. Example: offset 156 and lengthKey 47 start at index 427,
        // produce 9 bytes and read entries 427 to 434. lengthKey must stay below 56 and the walk
        // must stay inside the table.
        int index = 583 - offset;
        int length = 56 - lengthKey;
        int value = seed + 32;
        byte[] table = tableData;
        byte[] result = new byte[length];
        int pos = 0;
        int last = length - 1;
        while (true) {
            // Casting to byte keeps only the low 8 bits of the running value.
            result[pos] = (byte) value;
            int next = pos + 1;
            if (pos != last) {
                value = (value - table[index]) - 1;
                index++;
                pos = next;
            } else {
                // The deprecated String(byte[], int) constructor turns each byte into a char whose
                // high byte is 0. The result is interned, so equal results share one instance.
                return new String(result, 0).intern();
            }
        }
    }
}
