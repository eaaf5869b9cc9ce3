/*
 * Threat info extended with a description and three string sets (entries, signatures, hashes)
 * copied from the given lists. Duplicate list items collapse into one set element. It calls the
 * three-argument parent constructor, so threatHash holds the parent's decoded default. toString
 * appends the description and the three set sizes to the parent's text.
 */
package com.caldefen.android;

import java.util.HashSet;
import java.util.List;

public final class ThreatInfoWithSets extends ThreatInfo2 {

    public static int offset = 106;

    public ThreatInfoWithSets(String packageName, String name, String classname,
                              String description, List entries,
                              List signatures, List md5List) {
        super(packageName, name, classname);
        this.description = description;

        // Each set is presized to its list's length. A null list throws on size().
        this.entries = new HashSet<>(entries.size());
        this.entries.addAll(entries);

        this.signatures = new HashSet<>(signatures.size());
        this.signatures.addAll(signatures);

        this.hashes = new HashSet<>(md5List.size());
        this.hashes.addAll(md5List);
    }

    public String description;

    public HashSet<String> entries;
    public HashSet<String> signatures;
    public HashSet<String> hashes;

    // Decodes a string from encodedStrings4.
    public static String decode(int i, int i2, int i3) {
        // The first byte is i + 9 and the length is i2 + 6. The index starts at 85 - i3 and is
        // incremented before each write, so the first table read is at 86 - i3.
        i = i + 9;
        int i4 = i2 + 6;
        byte[] bArr = encodedStrings4;
        int i5 = 85 - i3;
        byte[] bArr2 = new byte[i4];
        i3 = bArr2.length - 1;
        i2 = 0;
        while (true) {
            i5++;
            bArr2[i2] = (byte) i;
            if (i2 == i3) {
                return new String(bArr2, 0).intern();
            }
            // Each later byte is the previous one minus the table byte plus seven.
            i = (i - bArr[i5]) + 7;
            i2++;
        }
    }

    @Override
    public String toString() {
        String str = super.toString();
        byte[] bArr = encodedStrings4;
        int i = bArr[9] - 1;
        byte b = bArr[19];
        // Sizes are counts of distinct elements, which can be smaller than the lengths of the
        // lists passed in.
        str = str + decode(i, b, b | 52).intern() + this.description + decode(bArr[9] - 1, bArr[35], 47).intern() + this.entries.size() + decode(bArr[9] - 1, bArr[35], bArr[27]).intern() + this.signatures.size() + decode(bArr[9] - 1, bArr[54], bArr[0] - 1).intern() + this.hashes.size();
        return str.intern();
    }

    public static final byte[] encodedStrings4 = {83, -84, 52, -26, -49, -43, 7, 11, 19, 1, 15, -12, 22, 8, 75, -75, 20, 9, 5, 3, -6, 24, -6, 6, 64, 33, 4, 26, -9, 64, 33, -68, -23, 10, 12, 16, -6, 59, 33, -49, -43, 7, 11, 19, 1, 15, -12, 22, 8, 75, -73, 22, 5, -1, 17, 1, 9, -7, 64, 33, -49, -43, 7, 11, 19, 1, 15, -12, 22, 8, 75, -76, 21, -6, 3, 20, 13, 5, -7, 64, 33, 3, 26, -9, 64, 33, -13, -3, 20, 11, -12};
}
