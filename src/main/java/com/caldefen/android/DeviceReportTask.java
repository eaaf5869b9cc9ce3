/*
 * Runnable that stops the owner's VosWrapper when the network client and its wrapper exist. It
 * then records a message ending in the device fingerprint, both in the local log database and
 * through VosLogger. Nothing happens if the client or its wrapper is null. Message text and tags
 * come from decode, which expands seeds against the shared table $.
 */
package com.caldefen.android;

import com.caldefen.android.internal.vguard.cache.DatabaseHandler;

import vkey.android.vos.VosWrapper;

public final class DeviceReportTask implements Runnable {
    public VGuardCore owner;
    public static final byte[] $ = new byte[]{};


    /**
     * Builds d + 4 bytes. The first byte is key + 73, and each next one is the previous minus a
     * table entry plus 1, reading from index out * 2 + 4. For instance, out 3 and d 1 read from
     * index 10 and yield 5 bytes.
     */
    public static String decode(int key, int out, int d) {
        byte[] i = $;
        int c = key + 73;
        out = (out * 2) + 4;
        byte[] o = new byte[d + 4];
        int inIndex = 0;
        int outIndex = o.length - 1;

        while (true) {
            o[inIndex] = (byte) c;
            if (inIndex == outIndex) {
                break;
            }
            int next = (c - i[out]) + 1;
            out += 1;
            inIndex = inIndex + 1;
            c = next;
        }

        String str = new String(o, 0);
        return str;
    }

    public DeviceReportTask(final VGuardCore verificationProvider) {
        super();
        this.owner = verificationProvider;
    }

    @Override
    public final void run() {
        if (VGuardCore.getNetworkClient(this.owner) != null) {
            VosWrapper vos = VGuardCore.getNetworkClient(this.owner).vos;

            if (vos != null) {
                // The wrapper is stopped before its fingerprint is read for the log entries below.
                vos.stopVOS();
            } else {
                return;
            }

            DatabaseHandler db = AppState.databaseHandler;
            String licenseKey = VGuardCore.getLicenseKey();
            byte[] data = $;
            // The same prefix-plus-fingerprint text is built again for the VosLogger call,
            // fetching the network client anew each time.
            db.insertLog(licenseKey, decode(-data[58], data[75], data[73]).intern() + VGuardCore.getNetworkClient(this.owner).vos.getDeviceFingerprint(), true);
            byte first = data[18];
            VosLogger.logDefault(decode(first, first | 0x23, data[18]).intern(), decode(data[68], data[18], -data[72]).intern(), decode(-data[58], data[75], data[73]).intern() + VGuardCore.getNetworkClient(this.owner).vos.getDeviceFingerprint(), true);

        }
    }
}
