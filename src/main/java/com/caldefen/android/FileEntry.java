/*
 * Pairs a file name with its complete byte contents.
 */
package com.caldefen.android;

public final class FileEntry {
    public String name;
    public byte[] content;

    public FileEntry(String str, byte[] bArr) {
        this.name = str;
        this.content = bArr;
    }
}
