/*
 * Keeps one SharedPreferences file behind a process-wide instance. Each value is stored encrypted
 * with ByteDecoder.encrypt using AppState.encryptionKey and then Base64-encoded. A checksum entry
 * guards the file: every mutating call commits its change and then rewrites the checksum as the
 * encrypted hex hashCode of all other entries. The constructor reads and removes that entry and
 * throws SecurePreferencesException if the remaining contents hash differently. All accessors
 * synchronize on the instance.
 */
package com.caldefen.android.internal.vguard.secure.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.caldefen.android.ByteDecoder;
import com.caldefen.android.AppState;

public class SecurePreferences {
    public static final byte[] decodeTable;
    public static SecurePreferences instance;
    public static final String prefsFileName;
    /**
     * Stored in the same file as the data. It is removed before hashing so the checksum never
     * covers itself.
     */
    public static final String checksumKey = new String(new char[]{});
    public SharedPreferences prefs;

    public static final class SecurePreferencesException extends RuntimeException {
        public static final long serialVersionUID = 1;
    }

    static {
        decodeTable = new byte[]{};
        prefsFileName = new String(new char[]{});
    }

    public SecurePreferences(Context context) throws SecurePreferencesException {
        // The file name is the hex hashCode of prefsFileName. Mode 0 is Context.MODE_PRIVATE.
        this.prefs = context.getSharedPreferences(Integer.toHexString(prefsFileName.hashCode()), 0);
        String key = checksumKey;
        // get decrypts with AppState.encryptionKey. With a null key it returns an empty string,
        // which never equals a hex hash, so the check below then throws.
        String storedChecksum = get(key);
        if (storedChecksum != null) {
            // Removing the entry first makes getAll() cover only data entries, which matches how
            // saveChecksum computed the hash.
            this.prefs.edit().remove(key).commit();
            // Stored checksum does not match the current contents
            if (!storedChecksum.equals(Integer.toHexString(this.prefs.getAll().hashCode()))) {
                decodeString(-decodeTable[12], decodeTable[11], decodeTable[7]).intern();
                decodeString(decodeTable[19], decodeTable[7], decodeTable[11]).intern();
                throw new SecurePreferencesException();
            }
        }
    }

    public static SecurePreferences getInstance(Context context) {
        // Once instance is set, later calls ignore their Context argument.
        if (instance == null) {
            instance = new SecurePreferences(context);
        }
        return instance;
    }

    // Decodes an obfuscated string from the byte table.
    public static String decodeString(int offsetKey, int lengthKey, int valueKey) {
        // Produces lengthKey*2+15 bytes. The first byte is valueKey*21+83, and each later byte
        // subtracts table[index]+3, with index starting at offsetKey+5.
        int length = lengthKey * 2 + 15;
        int value = valueKey * 21 + 83;
        int index = offsetKey + 4;
        byte[] table = decodeTable;
        byte[] out = new byte[length];
        int pos = -1;
        int last = length - 1;
        while (true) {
            pos++;
            index++;
            out[pos] = (byte) value;
            if (pos == last) {
                return new String(out, 0);
            }
            value = value - table[index] - 3;
        }
    }

    public synchronized void clear() {
        this.prefs.edit().clear().commit();
        // Rebuilds the checksum over the now empty map so the next construction passes its check.
        saveChecksum();
    }

    public synchronized boolean containsKey(String key) {
        return this.prefs.contains(key);
    }

    public synchronized String get(String key) throws SecurePreferencesException {
        String str;
        if (this.prefs.contains(key)) {
            str = this.prefs.getString(key, "");
            // Flag 2 is Base64.NO_WRAP, which matches the encoding used by put and saveChecksum.
            byte[] decoded = Base64.decode(str, 2);
            byte[] encryptionKey = AppState.encryptionKey;
            // Without a key the result is an empty string rather than null. null is returned only
            // for an absent key.
            str = new String(encryptionKey != null ? ByteDecoder.decrypt(decoded, encryptionKey) : new byte[0]);
        } else {
            str = null;
        }
        return str;
    }

    public synchronized void put(String key, String value) {
        SharedPreferences.Editor remove;
        // A null value deletes the key instead of storing anything.
        if (value == null) {
            remove = this.prefs.edit().remove(key);
        } else {
            // With a null key an empty byte array is stored, so the original value cannot be read
            // back.
            value = Base64.encodeToString(AppState.encryptionKey != null ? ByteDecoder.encrypt(value.getBytes(), AppState.encryptionKey) : new byte[0], 2);
            remove = this.prefs.edit().putString(key, value);
        }
        remove.commit();
        saveChecksum();
    }

    public synchronized void remove(String key) {
        this.prefs.edit().remove(key).commit();
        saveChecksum();
    }

    private void saveChecksum() {
        this.prefs.edit().remove(checksumKey).commit();
        // Hex hashCode of every remaining entry. An empty map hashes to 0, which gives "0".
        String hexString = Integer.toHexString(this.prefs.getAll().hashCode());
        byte[] checksum;
        if (AppState.encryptionKey != null) {
            byte[] bytes = hexString.getBytes();
            checksum = ByteDecoder.encrypt(bytes, AppState.encryptionKey);
        } else {
            checksum = new byte[0];
        }
        this.prefs.edit().putString(checksumKey, Base64.encodeToString(checksum, 2)).commit();
    }
}
