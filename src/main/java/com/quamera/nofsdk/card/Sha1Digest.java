/*
 * Computes a 20-byte SHA-1 digest of the first length bytes of an array. computeDigest pads the
 * tail into one or two final blocks, then compresses every 64-byte block in order. For each block
 * it expands the 16 words into an 80-word schedule, runs 80 rounds over the working variables and
 * adds the result into the chaining values, which finally go big-endian into h. The chaining
 * values start from the constructor's constants and are never reset, so each digest needs a new
 * instance, and the returned array is the instance's own h.
 */
package com.quamera.nofsdk.card;

import java.util.Arrays;

public final class Sha1Digest
{
    // working variables of the compression function
    public int a;
    public int b;
    public int c;
    public int d;
    public int e;
    // chaining values
    public int h0;
    public int h1;
    public int h2;
    public int h3;
    public int h4;
    // message schedule
    public int[] w;
    // words of the final block, which carries the bit length
    public int[] m;
    // digest output
    public byte[] h;
    // words of the extra padding block, used when the length does not fit
    public int[] mlen;
    /**
     * Holds each round's new value for a.
     */
    public int t;
    /**
     * Total number of 64-byte blocks to compress, counting the one or two padding blocks.
     */
    public int ctr;
    /**
     * Number of complete 64-byte blocks taken straight from the input.
     */
    public int countinals;
    // words of the block being processed
    public int[] mfin;
    
    
    // circular left shift
    public final int S(final int value, final int bits) {
        // Java parses this as value >>> (32 - bits), so for bits 1 the top bit wraps round to bit
        // 0.
        return value >>> 32 - bits | value << bits;
    }
    
    /**
     * Writes value big-endian, so 0x01020304 becomes bytes 01 02 03 04 starting at offset.
     */
    public final void toByteWord(final int value, final byte[] out, final int offset) {
        out[offset] = (byte)(value >>> 24);
        out[offset + 1] = (byte)(value >>> 16);
        out[offset + 2] = (byte)(value >>> 8);
        out[offset + 3] = (byte)value;
    }
    
    // reads the given 64-byte block as 16 big-endian words
    public final void bytesToWords(final int[] words, final byte[] data, final int blockIndex) {
        // blockIndex << 6 leaves the low six bits zero and wordOffset is below 64, so the OR
        // equals their sum; for example, block 2, word 3 reads from byte 140.
        final int blockOffset = blockIndex << 6;
        for (int i = 0; i < 16; ++i) {
            final int wordOffset = i << 2;
            final int index = blockOffset | wordOffset;
            words[i] = ((data[index] & 0xFF) << 24 | (data[index + 1] & 0xFF) << 16 | (data[index + 2] & 0xFF) << 8 | (data[index + 3] & 0xFF));
        }
    }
    
    public byte[] computeDigest(byte[] data, final int length) {
    	data = Arrays.copyOf(data, data.length);
        final byte[] block = new byte[64];
        final int bitLength = (length * 8);
        this.countinals = length / 64;
        final int countinals = this.countinals;
        final int tailOffset = 64 * countinals;
        final int tailLength = length - tailOffset;
        final int tailBits = tailLength * 8;
        this.ctr = countinals + 1;
        for (int i = 0; i < 64; ++i) {
            block[i] = 0;
        }
        System.arraycopy(data, tailOffset, block, 0, tailLength);
        // The 0x80 marker follows the tail directly; when tailLength is 0 it starts a block made
        // only of padding.
        block[tailLength] = -128;
        // More than 447 bits means 56 or more tail bytes, which leaves no room for the marker and
        // the 8-byte length field. So the tail goes into mlen and the length into a further block.
        // For length 60, countinals is 0 and ctr becomes 2, so mlen is compressed and then m.
        if (tailBits > 447) {
            this.mlen = new int[16];
            this.bytesToWords(this.mlen, block, 0);
            for (int j = 0; j < 64; ++j) {
                block[j] = 0;
            }
            // Only the low 32 bits of the bit count are stored, in bytes 60 to 63; bytes 56 to 59
            // stay zero.
            this.toByteWord(bitLength, block, 60);
            this.bytesToWords(this.m, block, 0);
            ++this.ctr;
        }
        else {
            this.toByteWord(bitLength, block, 60);
            this.bytesToWords(this.m, block, 0);
        }
        // Blocks 1 to countinals come from data, block ctr is m, and any block between them is
        // mlen.
        for (int k = 1; k <= this.ctr; ++k) {
            if (k <= this.countinals) {
                this.bytesToWords(this.mfin, data, k - 1);
            }
            else if (k == this.ctr) {
                System.arraycopy(this.m, 0, this.mfin, 0, 16);
            }
            else {
                System.arraycopy(this.mlen, 0, this.mfin, 0, 16);
            }
            System.arraycopy(this.mfin, 0, this.w, 0, 16);
            for (int l = 16; l < 80; ++l) {
                // Expands the 16 words into 80, each new word being the XOR of four earlier words
                // rotated left by one.
                this.w[l] = this.S(this.w[l - 3] ^ this.w[l - 8] ^ this.w[l - 14] ^ this.w[l - 16], 1);
            }
            this.a = this.h0;
            this.b = this.h1;
            this.c = this.h2;
            this.d = this.h3;
            this.e = this.h4;
            for (int round = 0; round <= 79; ++round) {
                int t;
                // Each stage of 20 rounds uses its own boolean function and additive constant.
                if (round >= 0 && round <= 19) {
                    t = ((this.b & this.c | (~this.b & this.d)) + 1518500249 + this.S(this.a, 5) + this.e + this.w[round]);
                }
                else if (round > 19 && round <= 39) {
                    t = (this.S(this.a, 5) + (this.b ^ this.c ^ this.d) + this.e + this.w[round] + 1859775393);
                }
                else if (round > 39 && round <= 59) {
                    t = ((this.b & this.c | this.b & this.d | this.c & this.d) + this.S(this.a, 5) + this.e + this.w[round] + -1894007588);
                }
                else {
                    t = (this.S(this.a, 5) + (this.b ^ this.c ^ this.d) + this.e + this.w[round]) + -899497514;
                }
                this.t = t;
                this.e = this.d;
                this.d = this.c;
                this.c = this.S(this.b, 30);
                this.b = this.a;
                this.a = this.t;
            }
            this.h0 += this.a;
            this.h1 += this.b;
            this.h2 += this.c;
            this.h3 += this.d;
            this.h4 += this.e;
        }
        this.toByteWord(this.h0, this.h, 0);
        this.toByteWord(this.h1, this.h, 4);
        this.toByteWord(this.h2, this.h, 8);
        this.toByteWord(this.h3, this.h, 12);
        this.toByteWord(this.h4, this.h, 16);
        return this.h;
    }
    
    public Sha1Digest() {
        this.w = new int[80];
        this.mfin = new int[16];
        this.h = new byte[20];
        this.m = new int[16];
        this.h0 = 1732584193;
        this.h1 = -271733879;
        this.h2 = -1732584194;
        this.h3 = 271733878;
        this.h4 = -1009589776;
    }
}
