/*
 * On success, forces a ReLinker instance built with the factory's relink logger, builds a six-byte
 * library name from the byte table, and loads that native library for the stored context. It hands
 * the stored next callback to ReLinker as the listener for the load, so the chain continues only
 * after loading.
 */
package com.caldefen.android;

import android.content.Context;

import com.caldefen.android.vguard.VGuardFactory;
import com.getkeepsafe.relinker.ReLinker;
import com.getkeepsafe.relinker.ReLinkerInstance;

public final class ConfigStartCallback extends VGuardFactory.Callback {
    public static final byte[] encodedStrings = {};
    public VGuardFactory factoryver;
    public Context context;
    public VGuardFactory.Callback next;

    @Override
    public final void success() {
        ReLinkerInstance entry = ReLinker.log(VGuardFactory.getRelinkLogger(this.factoryver));
        // force() tells ReLinker not to reuse a previously extracted copy of the library.
        entry.force();
        Context context = this.context;
        byte[] table = encodedStrings;
        // Decodes the 6-character name passed to the config entry.
        byte[] name = new byte[6];
        // The first byte is 99 and each later byte adds table[index] + 2; the five additions read
        // entries 4 through 8, so the table needs at least nine bytes.
        int index = 4;
        int value = 99;
        int pos = 0;
        while (true) {
            int next = pos + 1;
            name[pos] = (byte) value;
            if (next == 6) {
                break;
            }
            value = value + table[index] + 2;
            index++;
            pos = next;
        }
        // String(byte[], int hibyte) maps each byte to one char with a zero high byte, so no
        // charset is involved.
        entry.loadLibrary(context, new String(name, 0).intern(), this.next);
    }

    /**
     * The context given to super and the one stored for loading can differ.
     */
    public ConfigStartCallback(VGuardFactory vGuardFactory, Context context, VGuardFactory.Builder builder, Context configContext, ChainedCallback chainedCallback) {
        vGuardFactory.super(context, builder, (byte) 0);
        this.factoryver = vGuardFactory;
        this.context = configContext;
        this.next = chainedCallback;
    }
}
