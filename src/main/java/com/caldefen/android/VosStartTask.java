/*
 * Starts the VOS engine for a VGuardCore with the given payload and turns the outcome into logs,
 * exceptions and an intent. After logging the memory configuration, it calls startVOS with two
 * explicit sizes for HIGH memory or the shorter overload otherwise. Both calls pass the core's key
 * buffer, the retry and firmware count arrays and a one-slot array for the hash result. The crypto
 * mode read afterwards from VosWrapper decides how that hash result fills the core's cached bytes.
 * Negative results become VGException reports and non-negative ones apply the builder's networking
 * setting; both then dispatch an intent carrying the result and call processResult.
 */
package com.caldefen.android;

import android.content.Intent;

import com.caldefen.android.internal.vguard.util.Utility;
import com.caldefen.android.vguard.MemoryConfiguration;
import com.caldefen.android.vguard.VGException;

import vkey.android.vos.VosWrapper;

public final class VosStartTask implements Runnable
{
    public VGuardCore core;
    /**
     * Handed unchanged to startVOS in both memory branches.
     */
    public byte[] payload;
    public static final byte[] lookupTable = {};
    /**
     * With the default 136 (0x88), flagBase | 0x113 is 411 and flagBase | 0x144 is 460, because
     * the bits do not overlap. The -1007 branch passes flagBase itself.
     */
    public static int flagBase = 136;

    public VosStartTask(VGuardCore vGuardCore, byte[] data)
    {
        this.core = vGuardCore;
        this.payload = data;
    }

    @Override
    public final void run()
    {
        try
        {
            // Each stage is written twice: to the database log under the license key, and to
            // VosLogger with two fixed decoded labels and the same message.
            AppState.databaseHandler.writeLog(VGuardCore.getLicenseKey(),
                    decodeString(lookupTable[132], lookupTable[512], 436), false);

            VosLogger.logDefault(
                    decodeString(lookupTable[643], lookupTable[512], 268),
                    decodeString(lookupTable[512] - 1, lookupTable[132], lookupTable[132] | 0x84),
                    decodeString(lookupTable[132], lookupTable[512], 436), false);

            // A one-element array serves as an out-parameter. It starts with the core's hash key,
            // the callee can place a different array in slot 0, and everything after startVOS
            // reads hashResult[0].
            byte[][] hashResult = new byte[][]{VGuardCore.getHashKey(core)};

            // Here the memory configuration's text is appended to the decoded prefix, whereas
            // logDefaultWithArgs below receives it as a separate argument.
            AppState.databaseHandler.writeLog(VGuardCore.getLicenseKey(),
                    decodeString(lookupTable[337], lookupTable[61], 502)
                            + VGuardCore.getMemoryConfig(core).toString(), false);

            VosLogger.logDefaultWithArgs(
                    decodeString(lookupTable[643], lookupTable[512], 268),
                    decodeString(lookupTable[512] - 1, lookupTable[132], lookupTable[132] | 0x84),
                    decodeString(lookupTable[15], lookupTable[272], 271), false,
                    VGuardCore.getMemoryConfig(core).toString());

            long result;
            if (VGuardCore.getMemoryConfig(core) == MemoryConfiguration.HIGH)
            {
                AppState.databaseHandler.writeLog(VGuardCore.getLicenseKey(),
                        decodeString(lookupTable[19], lookupTable[272], 528), false);

                // The HIGH branch adds 16777216 (16 MiB) and 1024 * 1024 (1 MiB) ahead of the
                // arguments both branches share.
                result = VGuardCore.getNetworkClient(core).vos.startVOS(
                        16777216,
                        1024 * 1024,
                        this.payload,
                        VGuardCore.getKeyBuffer(core),
                        VGuardCore.getRetryCount(core),
                        VGuardCore.getFirmwareCount(core),
                        hashResult);
            }
            else
            {
                AppState.databaseHandler.writeLog(VGuardCore.getLicenseKey(),
                        decodeString(lookupTable[0], lookupTable[272], 195), false);

                result = VGuardCore.getNetworkClient(core).vos.startVOS(
                        this.payload,
                        VGuardCore.getKeyBuffer(core),
                        VGuardCore.getRetryCount(core),
                        VGuardCore.getFirmwareCount(core),
                        hashResult);
            }

            decodeString(lookupTable[644], lookupTable[444], flagBase | 0x113);
            decodeString(lookupTable[61], lookupTable[132], 335);
            decodeString(-lookupTable[255], lookupTable[0], lookupTable[0] | 0x68);

            // The crypto mode is read only after startVOS returns, and it selects which of the two
            // caching branches below runs.
            int cryptoMode = VosWrapper.getInstance(VGuardCore.getContext()).getCryptoMode();

            // cryptoMode is appended in decimal to the same decoded prefix in both log calls.
            AppState.databaseHandler.writeLog(VGuardCore.getLicenseKey(),
                    decodeString(-lookupTable[131], -lookupTable[234], 322)
                            + cryptoMode, false);

            VosLogger.logDefault(
                    decodeString(lookupTable[643], lookupTable[512], 268),
                    decodeString(lookupTable[512] - 1, lookupTable[132], lookupTable[132] | 0x84),
                    decodeString(-lookupTable[131], -lookupTable[234], 322)
                            + cryptoMode, false);

            decodeString(-lookupTable[234], -lookupTable[234], lookupTable[80] - 1);
            decodeString(-lookupTable[131], -lookupTable[234], 322);

            if (cryptoMode == 1)
            {
                // Mode 1 stores the hash result array itself, not a copy.
                VGuardCore.setCachedBytes(core, hashResult[0]);

                decodeString(lookupTable[61], lookupTable[132], 335);
                decodeString(lookupTable[44], lookupTable[0], lookupTable[0] | 0x29e);
            }
            else
            {
                // Any other mode stores a fresh 16-byte array as the cached bytes and copies the
                // first 16 bytes of the hash result into the core's data buffer. A hash result
                // shorter than 16 bytes makes arraycopy throw IndexOutOfBoundsException, which the
                // catch below does not handle.
                byte[] firstMixedCryptData = hashResult[0];
                byte[] bufferData = new byte[16];
                VGuardCore.setCachedBytes(core, bufferData);
                System.arraycopy(firstMixedCryptData, 0, VGuardCore.getDataBuffer(core), 0, 16);

                decodeString(lookupTable[61], lookupTable[132], 335);
                decodeString(lookupTable[8], lookupTable[0], lookupTable[0]);
            }

            decodeString(lookupTable[61], lookupTable[132], 335);
            decodeString(lookupTable[227], lookupTable[19], 176);

            new String(Utility.encode(VGuardCore.getDataBuffer(core)));

            // The known codes -8, -1005, -1006, -1007 and -1008 each report a VGException with a
            // decoded message and log another message. Any other negative code reports its own
            // number. Every error path still falls through to the intent dispatch.
            if (result < 0)
            {
                decodeString(lookupTable[61], lookupTable[132], 335);
                decodeString(lookupTable[631], lookupTable[132], lookupTable[132] | 0xdb);

                AppState.databaseHandler.writeLog(VGuardCore.getLicenseKey(),
                        decodeString(lookupTable[350], lookupTable[272], lookupTable[99])
                                + result
                                + decodeString(-lookupTable[206], lookupTable[153], lookupTable[272]), false);

                VosLogger.logDefault(
                        decodeString(lookupTable[643], lookupTable[512], 268),
                        decodeString(lookupTable[512] - 1, lookupTable[132], lookupTable[132] | 0x84),
                        decodeString(lookupTable[350], lookupTable[272], lookupTable[99])
                                + result
                                + decodeString(-lookupTable[206], lookupTable[153], lookupTable[272]), false);

                decodeString(lookupTable[61], lookupTable[132], 335);
                decodeString(lookupTable[512] - 1, lookupTable[124], 581);

                new String(Utility.encode(VGuardCore.getKeyBuffer(core)));

                decodeString(lookupTable[61], lookupTable[132], 335);
                decodeString(lookupTable[512], lookupTable[124], lookupTable[124] | 0x280);

                int retryCount = VGuardCore.getRetryCount(core)[0];

                decodeString(lookupTable[61], lookupTable[132], 335);
                decodeString(-lookupTable[255], lookupTable[124], 120);

                int firmwareCount = VGuardCore.getFirmwareCount(core)[0];

                if (result == -8)
                {
                    // The exception texts share the first two decodeString arguments and differ
                    // only in the third, such as lookupTable[11] | 0x11a here versus
                    // lookupTable[11] | 0x122 for -1005.
                    VGuardCore.reportException(core, new VGException(
                            decodeString(lookupTable[46], lookupTable[11], lookupTable[11] | 0x11a)));

                    AppState.databaseHandler.writeLog(VGuardCore.getLicenseKey(),
                            decodeString(lookupTable[134], lookupTable[132], lookupTable[132] | 0x24f), false);

                    VosLogger.logDefault(
                            decodeString(lookupTable[643], lookupTable[512], 268),
                            decodeString(lookupTable[512] - 1, lookupTable[132], lookupTable[132] | 0x84),
                            decodeString(lookupTable[134], lookupTable[132], lookupTable[132] | 0x24f), false);

                }
                else if (result == -1005)
                {
                    VGuardCore.reportException(core, new VGException(
                            decodeString(lookupTable[46], lookupTable[11], lookupTable[11] | 0x122)));

                    AppState.databaseHandler.writeLog(VGuardCore.getLicenseKey(),
                            decodeString(lookupTable[6], lookupTable[272], lookupTable[272] | 0x148), false);

                    VosLogger.logDefault(
                            decodeString(lookupTable[643], lookupTable[512], 268),
                            decodeString(lookupTable[512] - 1, lookupTable[132], lookupTable[132] | 0x84),
                            decodeString(lookupTable[6], lookupTable[272], lookupTable[272] | 0x148), false);

                }
                else if (result == -1006)
                {
                    VGuardCore.reportException(core, new VGException(
                            decodeString(lookupTable[46], lookupTable[11], 354)));

                    AppState.databaseHandler.writeLog(VGuardCore.getLicenseKey(),
                            decodeString(lookupTable[47], lookupTable[272], flagBase | 0x144), false);

                    VosLogger.logDefault(
                            decodeString(lookupTable[643], lookupTable[512], 268),
                            decodeString(lookupTable[512] - 1, lookupTable[132], lookupTable[132] | 0x84),
                            decodeString(lookupTable[47], lookupTable[272], flagBase | 0x144), false);

                }
                else if (result == -1007)
                {
                    VGuardCore.reportException(core, new VGException(
                            decodeString(lookupTable[46], lookupTable[11], 407)));

                    AppState.databaseHandler.writeLog(VGuardCore.getLicenseKey(),
                            decodeString(lookupTable[632], lookupTable[272], flagBase), false);

                    VosLogger.logDefault(
                            decodeString(lookupTable[643], lookupTable[512], 268),
                            decodeString(lookupTable[512] - 1, lookupTable[132], lookupTable[132] | 0x84),
                            decodeString(lookupTable[632], lookupTable[272], flagBase), false);

                }
                else if (result == -1008)
                {
                    VGuardCore.reportException(core, new VGException(
                            decodeString(lookupTable[46], lookupTable[11], 362)));

                    AppState.databaseHandler.writeLog(VGuardCore.getLicenseKey(),
                            decodeString(lookupTable[449], lookupTable[272], 593), false);

                    VosLogger.logDefault(
                            decodeString(lookupTable[643], lookupTable[512], 268),
                            decodeString(lookupTable[512] - 1, lookupTable[132], lookupTable[132] | 0x84),
                            decodeString(lookupTable[449], lookupTable[272], 593), false);

                }
                else
                {
                    // Concatenating with an empty string gives the code's decimal text, so -42
                    // becomes the message -42.
                    VGuardCore.reportException(core, new VGException(result + ""));
                }
            }
            else if (VGuardCore.getBuilder() != null)
            {
                // Reached only for a non-negative result with a builder set; without a builder
                // this call is skipped.
                core.allowsArbitraryNetworking(VGuardCore.getBuilder().isAllowsArbitraryNetworking());
            }

            // The intent is stored on the core, then read back through getIntent to receive the
            // result under a decoded key and to be dispatched.
            Intent intent = new Intent(
                    decodeString(lookupTable[632], lookupTable[0], lookupTable[272]));

            VGuardCore.setLastIntent(core, intent);

            VGuardCore.getIntent(core).putExtra(
                    decodeString(lookupTable[30], lookupTable[0], lookupTable[0] | 0x2c1), result);

            VGuardCore.dispatchIntent(core, VGuardCore.getIntent(core));

            // processResult runs last with the same long result, for success and error codes
            // alike.
            core.processResult(result);

        }
        catch (VGException virtualGuardException)
        {
            // A VGException from anywhere in the try, including startVOS, goes to the same
            // reportException path as the error codes, and no intent is dispatched. Other
            // exception types are not caught here.
            VGuardCore.reportException(core, virtualGuardException);
        }
    }

    /**
     * Builds 57 - i bytes: 118 - i3 first, then each next byte adds the table entry from index i4
     * + 4 onward, minus 1. With i = 56 the result is one character and no table entry is read.
     * Results are interned, so equal outputs share one instance.
     */
    public static String decodeString(int i, int i3, int i4)
    {
        int tableIndex = i4 + 4;
        int length = 57 - i;
        byte[] _lookupTable = lookupTable;
        int current = 118 - i3;
        byte[] bArr = new byte[length];
        int position = 0;
        while (true)
        {
            int next = position + 1;
            bArr[position] = (byte) current;
            if (next == length)
            {
                return new String(bArr, 0).intern();
            }
            byte b = _lookupTable[tableIndex];
            tableIndex++;
            current = current + b - 1;
            position = next;
        }
    }
}
