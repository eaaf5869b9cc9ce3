/*
 * Builds seed material and a SecureRandom provider that works through a single seed file. The
 * static initializer joins the build fingerprint and a build field read by reflection into
 * deviceSeed, and buildSeedBytes puts time, process and user ids in front of it. SeedProvider
 * registers SeedRandomSpi, whose instances write generated seed bytes into seedFile on first use
 * and then read every requested byte from that file through one stream shared by all instances.
 * Each of the three classes has its own decodeString, which turns a start value and table bytes
 * into an interned string for names and messages.
 */
package com.caldefen.android;

import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.Provider;
import java.security.SecureRandomSpi;
import java.util.Objects;

/** Seeding the Cryptographically Secure Pseudo Random Number Generator (CSPRNG) */
public final class SeedGenerator {
    public static int seedOffset = 123;
    public static final byte[] emptyBytes = {};
    /**
     * Fixed for the life of the process once the static initializer has run; it is empty when both
     * sources are null.
     */
    public static final byte[] deviceSeed;

    static {
        StringBuilder deviceSeedBuilder = new StringBuilder();

        String fingerprint = Build.FINGERPRINT;
        if (fingerprint != null) {
            deviceSeedBuilder.append(fingerprint);
        }
        // A null from readBuildField, which includes a failed reflection call, simply adds
        // nothing.
        String buildValue = readBuildField();
        if (buildValue != null) {
            deviceSeedBuilder.append(buildValue);
        }
        deviceSeed = deviceSeedBuilder.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Decodes a string from the embedded byte table. */
    public static String decodeString(int lengthSeed, int start, int indexSeed) {
        // Output length is lengthSeed + 6 and reading starts at 329 − indexSeed; each next byte is
        // the key minus the table byte minus 1.
        int length = lengthSeed + 6;
        int index = 328 - indexSeed;
        int key = start + 47;
        byte[] data = emptyBytes;
        byte[] output = new byte[length];
        int last = length - 1;
        int position = 0;
        while (true) {
            output[position] = (byte) key;
            index++;
            if (position == last) {
                return new String(output, 0).intern();
            }
            position++;
            key = key - data[index] - 1;
        }
    }

    /** Triggers static initialization of this class. */
    public static void warmUp() {
    }

    /**
     * Generate seed.
     */
    public static byte[] generateSeed() {
        return buildSeedBytes();
    }

    public static byte[] buildSeedBytes() {
        try {
            ByteArrayOutputStream rawOut = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(rawOut);
            // The layout is big-endian: an 8-byte wall time, an 8-byte nanoTime, a 4-byte pid and
            // a 4-byte uid, then deviceSeed, so the result is 24 + deviceSeed.length bytes long.
            dos.writeLong(System.currentTimeMillis());
            dos.writeLong(System.nanoTime());
            dos.writeInt(android.os.Process.myPid());
            dos.writeInt(android.os.Process.myUid());
            dos.write(deviceSeed);
            dos.close();
            return rawOut.toByteArray();

        } catch (IOException e1) {
            // seedOffset 123 & 0x15 is 17, so the decoded message has 23 characters.
            int lengthSeed = seedOffset & 0x15;
            throw new SecurityException(decodeString(lengthSeed, lengthSeed | 6, 211), e1);
        }
    }

    public static String readBuildField() {
        try {
            // A reflection failure, a missing field or a non-String value all end in null rather
            // than an exception.
            return (String) Build.class.getField(decodeString(emptyBytes[44], emptyBytes[173], -emptyBytes[16])).get(null);
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * SeedProvider for SecureRandom.getInstance method usage.
     */
    public static class SeedProvider extends Provider {

        public static final byte[] emptyBytes = {};

        /**
         * Instantiates a new SeedProvider.
         */
        public SeedProvider() {
            // The provider name and info string are decoded, and the version is 1.0.
            super(decodeString(emptyBytes[6], emptyBytes[43], emptyBytes[123]),
                    1.0,
                    decodeString(emptyBytes[12], 68, emptyBytes[109] - 1));
            int lengthSeed = emptyBytes[109] - 1;
            // Registers SeedRandomSpi by class name under a decoded key, then stores a second
            // decoded key/value pair.
            put(decodeString(lengthSeed, lengthSeed | 0x30, emptyBytes[33]),
                    SeedRandomSpi.class.getName());
            put(decodeString(emptyBytes[109] - 1, emptyBytes[6], -emptyBytes[44]),
                    decodeString(emptyBytes[109] - 1, emptyBytes[33], emptyBytes[123] + 1));
        }

        /** Decodes a string from the embedded byte table. */
        public static String decodeString(int start, int indexSeed, int lengthSeed) {
            // The length is 62 − lengthSeed and the key starts at 83 − start; index advances
            // before each read, so the first table byte used is at indexSeed + 5.
            int length = 62 - lengthSeed;
            int key = 83 - start;
            int index = indexSeed + 4;
            byte[] data = emptyBytes;
            byte[] output = new byte[length];
            int last = length - 1;
            int position = 0;
            while (true) {
                index++;
                output[position] = (byte) key;
                if (position == last) {
                    return new String(output, 0).intern();
                }
                position++;
                key += data[index];
            }
        }
    }

    /** SecureRandom SPI registered by {@link SeedProvider}. */
    public static class SeedRandomSpi extends SecureRandomSpi {

        public static final byte[] emptyBytes = {};

        public static int seedMask = 191;
        /**
         * The path is decoded once at class load, and every instance reads and writes this one
         * file.
         */
        public static final File seedFile = new File(decodeString(emptyBytes[55], -emptyBytes[2], seedMask & 0x57));

        /**
         * Guards the lazy creation of both shared streams.
         */
        public static final Object lock = new Object();

        public static FileOutputStream outputStream;

        public static DataInputStream inputStream;

        /**
         * Kept per instance, so each new SeedRandomSpi writes seed bytes once even though the
         * streams are shared.
         */
        public boolean seeded;

        public static DataInputStream openInputStream() {
            synchronized (lock) {
                // The stream is opened once and then reused; if opening fails, the error is
                // rethrown as a SecurityException naming the file, and the next call tries again.
                if (inputStream == null) {
                    try {
                        inputStream = new DataInputStream(new FileInputStream(seedFile));
                    } catch (IOException e) {
                        throw new SecurityException(decodeString(emptyBytes[11], seedMask & 117, emptyBytes[55]) + seedFile + decodeString(emptyBytes[55], emptyBytes[55] | 0x17, seedMask & 102),
                                e);
                    }
                }
                return inputStream;
            }
        }

        /** Decodes a string from the embedded byte table. */
        public static String decodeString(int lengthSeed, int indexSeed, int start) {
            // Unlike the other decoders, this one reads its first table byte at indexSeed + 4, and
            // the key drops by the byte plus 2 at each step; the length is lengthSeed + 12.
            int key = 70 - start;
            int index = indexSeed + 4;
            int length = lengthSeed + 12;
            byte[] data = emptyBytes;
            byte[] output = new byte[length];
            int position = 0;
            while (true) {
                output[position] = (byte) key;
                if (++position == length) {
                    return new String(output, 0).intern();
                }
                byte delta = data[index];
                index++;
                key = key - delta - 2;
            }
        }

        public static OutputStream openOutputStream() throws IOException {
            synchronized (lock) {
                if (outputStream == null) {
                    // Opened once without append mode, so the first open creates or truncates the
                    // file, and later writes go to the same stream.
                    outputStream = new FileOutputStream(seedFile);

                }

                return outputStream;
            }
        }

        @Override
        public byte[] engineGenerateSeed(int numBytes) {
            // A numBytes of 0 returns an empty array; a negative value throws
            // NegativeArraySizeException.
            byte[] ret = new byte[numBytes];
            engineNextBytes(ret);
            return ret;
        }

        @Override
        public void engineNextBytes(byte[] bytes) {
            // The first call on each instance writes the output of buildSeedBytes to the file
            // before any bytes are read.
            if (!seeded) {
                engineSetSeed(generateSeed());
            }

            try {
                DataInputStream dis;
                synchronized (lock) {
                    dis = openInputStream();
                }
                // Locking on the shared stream stops concurrent readers from interleaving within
                // one readFully; if the file ends first, the EOFException becomes a
                // SecurityException.
                synchronized (dis) {
                    dis.readFully(bytes);
                }
            } catch (IOException e) {
                throw new SecurityException(decodeString(emptyBytes[79], seedMask & 0x62, emptyBytes[55]) + seedFile, e);
            }
        }

        @Override
        public void engineSetSeed(byte[] bytes) {
            try {
                OutputStream out;
                synchronized (lock) {
                    out = openOutputStream();

                }
                // The write happens outside the lock, which guards only the creation of the
                // stream.
                out.write(bytes);
                out.flush();
            } catch (IOException ioe) {
                decodeString(emptyBytes[18], emptyBytes[55], emptyBytes[55]);
                Objects.toString(seedFile);
            } finally {
                // Set even when the write fails, so engineNextBytes does not try the seed again.
                seeded = true;
            }
        }
    }
}
