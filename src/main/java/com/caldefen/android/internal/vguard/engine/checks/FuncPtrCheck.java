/*
 * Runs a native function-pointer validation as one threat check. checkThreats logs a message
 * through AppState.databaseHandler and then calls validateFunctionPointer. The Java code never
 * adds to threats; the same list object, created once per instance, is returned on every call.
 */
package com.caldefen.android.internal.vguard.engine.checks;

import com.caldefen.android.AppState;
import com.caldefen.android.internal.vguard.cache.DatabaseHandler;
import com.caldefen.android.ThreatCheck;

import java.util.ArrayList;
import java.util.List;

public final class FuncPtrCheck implements ThreatCheck {
    public static final byte[] decodeTable;
    /**
     * Raw ArrayList returned directly by checkThreats, so callers share and can modify this
     * instance's list.
     */
    public final ArrayList threats;

    static {
        decodeTable = new byte[]{};
    }

    public FuncPtrCheck() {
        this.threats = new ArrayList();
    }

    public final native void validateFunctionPointer();

    @Override
    public final List checkThreats() {
        DatabaseHandler databaseHandler = AppState.databaseHandler;
        String str = AppState.logTag;
        databaseHandler.log(str, decodeString(decodeTable[26], decodeTable[26], decodeTable[5]).intern(), true);
        validateFunctionPointer();
        decodeString(decodeTable[5], decodeTable[5], decodeTable[26]).intern();
        return this.threats;
    }

    // Decodes an obfuscated string from the byte table.
    public static String decodeString(int offsetKey, int lengthKey, int valueKey) {
        // Produces lengthKey+26 bytes. The first byte is valueKey*39+76, and each later byte adds
        // table[index]-3, with index starting at offsetKey*25+4. For example, valueKey 0 starts at
        // 76.
        int length = lengthKey + 26;
        int index = offsetKey * 25 + 4;
        byte[] table = decodeTable;
        int value = valueKey * 39 + 76;
        byte[] out = new byte[length];
        int pos = 0;
        while (true) {
            int next = pos + 1;
            out[pos] = (byte) value;
            if (next == length) {
                return new String(out, 0);
            }
            byte delta = table[index];
            index++;
            value = value + delta - 3;
            pos = next;
        }
    }
}
