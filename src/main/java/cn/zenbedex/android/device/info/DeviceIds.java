/*
 * Works out one stable device id from two stored copies, one in preferences and one in a file
 * under the app's files directory, each decrypted with a key fetched per slot. If neither copy
 * decrypts, it makes a new id from a random UUID through the native helper; otherwise the
 * decrypted values vote and the first key in CountComparator order wins. Each call to getDeviceId
 * starts an IdWriter thread that writes the result back through writeTempId and writeCachedId. The
 * static flags, idCounts and combinedIds are read by the getters, and only flags is reset on every
 * lookup; the other two change only on the vote path.
 */
package cn.zenbedex.android.device.info;

import android.content.Context;
import android.text.TextUtils;

import cn.zenbedex.android.device.crypto.IdCipher;
import cn.zenbedex.android.device.util.FileUtil;
import cn.zenbedex.android.device.util.StringUtils;
import cn.zenbedex.android.device.collector.CountComparator;
import cn.zenbedex.android.shell.common.ErrorLog;
import cn.zenbedex.android.shell.common.HelperJNI;
import cn.zenbedex.android.store.prefs.Prefs;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.UUID;

public final class DeviceIds {
    /**
     * Raw map from each decrypted id to how many slots held it; it is replaced only when a vote
     * runs, so it keeps the previous value after a new id is made.
     */
    private static Map idCounts;
    /**
     * Preferences value, a separator, then the file value; set only on the vote path.
     */
    private static String combinedIds;
    // Bits 1-2: stored id missing, bits 5-6: decryption failed, 0x200/0x400: stored id differs from the chosen one
    private static int flags;

    /**
     * Gives null when the helper returns no key for the slot or enc_id is empty; only a cipher
     * failure logs and sets a flag bit.
     */
    private static String decryptId(int ind, String enc_id) {
        String hex_key = (String ) HelperJNI.₵₲₲₵₲₵¢(3, new Object[]{Integer.valueOf(ind)});
        if (hex_key == null) {
            return null;
        }

        String dec_id;
        if (TextUtils.isEmpty(enc_id)) {
            return null;
        }

        try {
            dec_id = new String(IdCipher.decrypt(enc_id.getBytes(decode("7052411846", 4)), hex_key.getBytes(decode("700d1e4719", 91))), decode("7076653c62", 32));
        }
        catch(Throwable e) {
            ErrorLog.log(ErrorLog.Type.CRYPTO, e.getMessage());
            // For slot 1 this sets 16 << 1 = 32, and for slot 2 it sets 64.
            DeviceIds.flags = DeviceIds.flags | 16 << ind;
            return null;
        }

        return dec_id;
    }

    public static Map getIdCounts() {
        return DeviceIds.idCounts;
    }

    public static int getFlags() {
        return DeviceIds.flags;
    }

    /**
     * Sends the value through IdCipher.encrypt with the key for the slot, and returns null on any
     * exception without logging or touching flags.
     */
    private static String decryptIdQuietly(int ind, String enc_id) {
        if(enc_id == null) {
            return null;
        }

        String hex_key = (String)HelperJNI.₵₲₲₵₲₵¢(3, new Object[]{Integer.valueOf(ind)});
        if (hex_key == null) {
            return null;
        }

        try {
            return new String(IdCipher.encrypt(enc_id.getBytes(decode("705b48114f", 13)), hex_key.getBytes(decode("701c0f5608", 74))), decode("705f4c154b", 9));
        }
        catch(Exception e) {
            return null;
        }
    }

    public static String getDecryptedId(int ind, String enc_id) {
        return DeviceIds.decryptIdQuietly(ind, enc_id);
    }

    public static String getDeviceId(Context c) {
        // The reset keeps the bits about this lookup only.
        DeviceIds.flags = 0;

        String[] idsDec = new String[3];
        String[] ids = new String[3];
        // Slot 0 is never decrypted, so idsDec[0] stays null and is never counted.
        ids[0] = "";
        ids[1] = Prefs.getString(c, decode("712f7671303a333425667b327621", 104), "");
        // An empty preference counts as missing.
        if("".equals(ids[1])) {
            ids[1] = null;
        }

        ids[2] = FileUtil.readFile(new File(c.getFilesDir().getAbsolutePath(), decode("2b48025b0c", 69)));
        int backupIds = 1;
        while(backupIds < 3) {
            if(ids[backupIds] == null || ids[backupIds].length() == 0) {
                // If both slots are missing, flags becomes 2 | 4 = 6.
                DeviceIds.flags = DeviceIds.flags | 1 << backupIds;
            }

            ++backupIds;
        }

        idsDec[1] = DeviceIds.decryptId(1, ids[1]);
        idsDec[2] = DeviceIds.decryptId(2, ids[2]);
        // On this path idCounts and combinedIds keep their earlier values.
        if(StringUtils.allEmpty(idsDec)) {
            String newId = (String) HelperJNI.₵₲₲₵₲₵¢(2, new Object[]{UUID.randomUUID().toString()});
            Thread th = new Thread(new IdWriter(c, newId));
            th.setName(decode("71071d151f0d0743", 75));
            th.start();
            return newId;
        }

        DeviceIds.idCounts = new HashMap();
        int i = 0;
        while(i < 3) {
            String tmp = idsDec[i];
            // Skips empty values and one fixed excluded value.
            if(!TextUtils.isEmpty(tmp) && !decode("6b24263f", 104).equals(tmp)) {
                if(DeviceIds.idCounts.containsKey(tmp)) {
                    // If both slots decrypt to "A", the map ends as {A=2}.
                    DeviceIds.idCounts.put(tmp, Integer.valueOf((Integer)DeviceIds.idCounts.get(tmp) + 1));
                }
                else {
                    DeviceIds.idCounts.put(tmp, Integer.valueOf(1));
                }
            }

            ++i;
        }

        // The chosen id is the first key in CountComparator's order. The map is not empty here,
        // because at least one decrypted id exists.
        SortedMap sortedStats = new TreeMap(new CountComparator());
        sortedStats.putAll(DeviceIds.idCounts);
        String target = (String)sortedStats.firstKey();
        // The chosen id is written back on a separate thread, so this method returns without
        // waiting for that I/O.
        Thread thread = new Thread(new IdWriter(c, target));
        thread.setName(decode("71677d757f6d6723", 43));
        thread.start();
        if(idsDec[1] != null && !target.equals(idsDec[1])) {
            // For example, if the preferences slot gives "B" but "A" wins, bit 512 is set.
            DeviceIds.flags = DeviceIds.flags | 512;
        }

        if(idsDec[2] != null && !target.equals(idsDec[2])) {
            DeviceIds.flags = DeviceIds.flags | 1024;
        }

        // A part that is missing stays empty, so the separator is always present.
        StringBuilder sb = new StringBuilder();
        if(!TextUtils.isEmpty(idsDec[1])) {
            sb.append(idsDec[1]);
        }

        sb.append(decode("26", 38));
        if(!TextUtils.isEmpty(idsDec[2])) {
            sb.append(idsDec[2]);
        }

        DeviceIds.combinedIds = sb.toString();
        return target;
    }

    // Decodes a hex string whose bytes are chained with XOR under the given key
    private static String decode(String hex, int key) {
        try {
            // Reads two lowercase hex digits per byte and ignores a trailing odd character; an
            // uppercase digit gives -1 from indexOf and corrupts the byte.
            int len = hex.length() / 2;
            char[] chars = hex.toCharArray();
            byte[] bytes = new byte[len];
            for (int j = 0; j < len; j++) {
                int pos = j << 1;
                int high = "0123456789abcdef".indexOf(chars[pos]) << 4;
                bytes[j] = (byte) ("0123456789abcdef".indexOf(chars[pos + 1]) | high);
            }
            byte mask = (byte) (key ^ 0x57);
            // The first byte is unmasked with 5 alone, and each later byte is XORed with the byte
            // decoded before it and with key ^ 0x57.
            bytes[0] ^= 5;
            byte prev = bytes[0];
            for (int j = 1; j < len; j++) {
                bytes[j] = (byte) (prev ^ bytes[j] ^ mask);
                prev = bytes[j];
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            // An empty hex string also lands here, because bytes[0] is out of range, so the result
            // is "".
            return "";
        }
    }

    public static String getCombinedIds() {
        return DeviceIds.combinedIds;
    }

    public static void writeCachedId(Context context, String id) {
        FileUtil.writeFile(new File(context.getFilesDir().getAbsolutePath(), decode("2b753f6631", 120)), id);
    }

    public static void writeTempId(Context context, String tmpId) {
        Prefs.putString(context, decode("71134a4d0c060f08195a470e4a1d", 84), tmpId);
    }

    /**
     * Runnable that stores an id in both slots, preferences first and then the file.
     */
    public static final class IdWriter implements Runnable {
        private String id;
        private Context context;

        public IdWriter(Context context, String id) {
            super();
            this.id = id;
            this.context = context;
        }

        @Override
        public final void run() {
            try {
                DeviceIds.writeTempId(this.context, DeviceIds.getDecryptedId(1, this.id));
                // If the preferences write throws, the file write is skipped, and the exception is
                // dropped.
                DeviceIds.writeCachedId(this.context, DeviceIds.getDecryptedId(2, this.id));
            }
            catch(Exception e) {
            }
        }
    }
}
