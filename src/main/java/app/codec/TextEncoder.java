/*
 * Turns digit strings, text and raw bytes into codewords, each stored as a char holding a numeric
 * value, and appends them to a StringBuilder the caller supplies. The static block builds reverse
 * lookup tables from the two alphabets. encodeText and isUpperEncodable consult those tables.
 * encodeText returns the sub-mode it ends in, so a caller can pass it into the next call.
 */
package app.codec;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class TextEncoder {

    /** 字符表, 字符在{@link #upperIndex}中对应它在此表中的索引. */
    public static final byte[] upperAlphabet = {};
    /** 字符表, 字符在{@link #lowerIndex}中对应它在此表中的索引. */
    public static final byte[] lowerAlphabet =
        {};
    /** 字符到{@link #upperAlphabet}索引的映射. 数组的索引为字符, -1表示不可编码 */
    public static final byte[] upperIndex = new byte[128];
    /** 字符到{@link #lowerAlphabet}索引的映射. 数组的索引为字符, -1表示不可编码 */
    public static final byte[] lowerIndex = new byte[128];

    static {
        // Entries left at -1 mark characters with no position in the alphabet. Only positive bytes
        // are indexed, so zero or negative alphabet bytes are never mapped.
        Arrays.fill(upperIndex, (byte) -1);
        for (int i = 0, len = upperAlphabet.length; i < len; ++i) {
            byte b = upperAlphabet[i];
            if (b > 0) upperIndex[b] = (byte) i;
        }

        Arrays.fill(lowerIndex, (byte) -1);
        for (int i = 0, len = lowerAlphabet.length; i < len; ++i) {
            byte b = lowerAlphabet[i];
            if (b > 0) lowerIndex[b] = (byte) i;
        }
    }

    /**
     * 将十进制数字序列按每组最多44位转换为900进制的码字
     *
     * @param digits
     *         十进制数字序列
     * @param offset
     *         序列起始位置
     * @param length
     *         序列长度
     * @param buf
     *         输出码字
     */
    public static void encodeNumeric(String digits, int offset, int length, StringBuilder buf) {
        BigInteger bigInt;
        char c;
        BigInteger mod = BigInteger.valueOf(900L);
        BigInteger zero = BigInteger.ZERO;
        // 一组数字的临时码字
        StringBuilder tempBuf = new StringBuilder(length / 3 + 1);

        // Digits are converted in chunks of at most 44. For example, a length of 50 gives a
        // 44-digit chunk and then a 6-digit chunk, each encoded on its own.
        for (int index = 0, size = 0; index < length; index += size) {
            tempBuf.setLength(0);
            // max size is 44
            size = Math.min(44, length - index);
            bigInt = new BigInteger(
                '1'/* to prevent removing preceding zeros */ + digits.substring(offset + index, offset + index + size)
            );
            // 依次对900取模并追加一个字符, 直到商为零
            do {
                // the remainder (max. 899)
                c = (char) bigInt.mod(mod).intValue();
                // Remainders come out least significant first. For the digits 007 the number is
                // 1007, which yields 107 and then 1, so leading zeros survive as a distinct value.
                tempBuf.append(c);
                // correct to next value
                bigInt = bigInt.divide(mod);
            } while (!bigInt.equals(zero));

            // 逆序追加到输出
            for (int i = tempBuf.length() - 1; i >= 0; --i) buf.append(tempBuf.charAt(i));
        }
    }

    /**
     * 转换待编码文本为文本字符序列
     */
    public static int encodeText(
        CharSequence text, int offset, int length, StringBuilder rtn, int textMode
    ) {
        // buf collects one small value per step. These values are paired into codewords only after
        // the last character has been consumed.
        StringBuilder buf = new StringBuilder(length);
        int index = 0;
        // Branches that latch to another sub-mode use continue without advancing index. The loop
        // condition is always true, so the same character is examined again under the new mode.
        do {
            int pos = offset + index;
            char c_j = text.charAt(pos);
            switch (textMode) {
                case 0:
                    // In mode 0 the letters A to Z map to 0 to 25 and space maps to 26, so 'C'
                    // gives 2.
                    if (isUpperOrSpace(c_j))
                    	buf.append((char) ((c_j != ' ')
                            ? c_j - 'A'/* Select upper char */
                            : /*空格被编码成26*/26/* Select space */));

                    else if (isLowerOrSpace(c_j)) {
                        buf.append((char) 27/* Latch to lowercase */);
                        textMode = 1;
                        continue;
                    } else if (isUpperEncodable(c_j)) {
                        buf.append((char) 28/* Latch to mode 2 */);
                        textMode = 2;
                        continue;
                    } else {
                        // A character that matches none of the three tests is written as 29
                        // followed by its lowerIndex value, and the mode does not change.
                        buf.append((char) 29);
                        buf.append((char) lowerIndex[c_j]);
                    }
                    break;
                case 1:
                    if (isLowerOrSpace(c_j))
                        buf.append((char) ((c_j != ' ') ? c_j - 'a'/* Select lower char */
                                : 26/* Select space */));

                    else if (isUpperOrSpace(c_j)) {
                        // Space was already taken by the first test, so only uppercase letters
                        // reach this branch. Each one is written as shift 27 plus its letter
                        // value, and the mode stays 1.
                        buf.append((char) 27/* Shift to upper */);
                        buf.append((char) (c_j - 'A'/* Select upper */));
                    } else if (isUpperEncodable(c_j)) {
                        buf.append((char) 28/* Latch to mode 2 */);
                        textMode = 2;
                        continue;
                    } else {
                        buf.append((char) 29);
                        buf.append((char) lowerIndex[c_j]);
                    }
                    break;
                case 2:
                    if (isUpperEncodable(c_j))
                        buf.append((char) upperIndex[c_j]);

                    else if (isUpperOrSpace(c_j)) {
                        buf.append((char) 28/* Latch to upper */);
                        textMode = 0;
                        continue;
                    } else if (isLowerOrSpace(c_j)) {
                        buf.append((char) 27/* Latch to lowercase */);
                        textMode = 1;
                        continue;
                    } else {
                        // 下一个字符也在lowerIndex中时切换到模式3
                        if (pos + 1 < length && lowerIndex[text.charAt(pos + 1)] != -1) {
                            buf.append((char) 25);
                            textMode = 3;
                            continue;
                        }
                        // If the next character does not qualify, this single character is escaped
                        // with 29 plus its index, and the mode stays 2.
                        buf.append((char) 29);
                        buf.append((char) lowerIndex[c_j]);
                    }
                    break;
                default:
                    // (byte) 0xff equals -1, the fill value, so this catches characters absent
                    // from lowerIndex. It writes 29 and returns to mode 0 so the character is
                    // tried again.
                    if (lowerIndex[c_j] == (byte) 0xff) {
                        buf.append((char) 29);
                        textMode = 0;
                        continue;
                    }
                    buf.append((char) lowerIndex[c_j]);
                    break;
            }
            // Once every character is consumed, values are paired. For example, 7 and 4 become
            // 7*30+4 = 214, and an odd trailing 2 becomes 2*30+29 = 89.
            if (++index >= length/* end */) {
                StringBuilder forRtn = rtn;
                StringBuilder textVal = buf;

                // 每两个字符合并为一个码字: 前者 * 30 + 后者
                int c_prev = 0;
                int size = textVal.length();
                for (int i = 0; i < size; ++i) {
                    if (i % 2 != 0) {
                        forRtn.append((char) (textVal.charAt(i) + c_prev * 30));
                    } else {
                        c_prev = textVal.charAt(i);
                    }
                }
                // 奇数个字符时以29补齐
                if (size % 2 != 0) forRtn.append((char) (c_prev * 30 + 29));
                break;
            }
        } while (true);
        // Returning the final mode lets the next segment start from the same state.
        return textMode;
    }

    public static boolean isLowerOrSpace(char c) { return (c == ' ') || (c >= 'a' && c <= 'z'); }
    public static boolean isUpperOrSpace(char c) { return (c == ' ') || (c >= 'A' && c <= 'Z'); }
    public static boolean isDigit(char c)        { return c >= '0' && c <= '9'; }
    /**
     * The test is true when c has an entry in upperIndex. c must be below 128, or the array lookup
     * throws.
     */
    public static boolean isUpperEncodable(char c) { return upperIndex[c] != (byte) 0xff; }

    public static final Charset LATIN1 = StandardCharsets.ISO_8859_1;

    /**
     * @param base256
     *         待编码的字节
     * @param memSize
     *         字节数
     * @param codewordOffset
     *         与 memSize 一起决定首个码字
     * @param codewords
     *         the codeword result
     */
    public static void encodeBytes(byte[] base256, int memSize, int codewordOffset, StringBuilder codewords) {
        // 首个码字: 913 为单字节, 924 为字节数是 6 的倍数, 901 为其余情况
        codewords.append(
            (memSize == 1 && codewordOffset == 0)
            ? '\u0391' // 913
            : (
                (memSize % 6 == 0)
                ? '\u039c' // 924
                : '\u0385' // 901
            ));

        // offset is shared by the six-byte loop and the tail loop, so the tail starts where the
        // groups stopped.
        int offset = 0;
        // 每 6 个字节编码为 5 个码字
        if (memSize >= 6) {
            long d;
            // 把 6 个字节当作一个 48 位的数, 依次对 900 取模得到 5 个码字
            int minLocalPtr = 0 + memSize - 6;
            char[] digits = new char[5];
            for (; offset <= minLocalPtr; offset += 6) {
                d = 0;
                // Masking with 0xff reads each byte as unsigned, and the six bytes build a 48-bit
                // big-endian value in the long.
                for (int i = 0; i < 6; d = (d << 8) + ((int) base256[offset + i++] & 0xff));
                // Five divisions by 900 are enough because 900^5 is about 5.9e14, which exceeds
                // 2^48, about 2.8e14.
                for (int i = 0; i < 5; digits[i++] = (char) (d % 900), d /= 900);

                // Digits were produced lowest first, so they are appended in reverse to put the
                // most significant first.
                for (int i = 4; i >= 0; codewords.append(digits[i--]));
            }
        }
        // 剩余不足 6 个的字节直接写入
        for (int n = 0 + memSize; offset < n; codewords.append((char) (base256[offset++] & 0xff)));
    }
}
