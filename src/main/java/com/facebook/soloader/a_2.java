/*
 * Builds a byte fingerprint for a library source backed by the app's native library directory. h()
 * parcels the canonical path and modification time of the file in f, the app's version code and,
 * when bit 1 of the flags in h is set, the same details for nativeLibraryDir. j() returns an a_3
 * that takes that directory and the flags when it is created.
 */
package com.facebook.soloader;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Parcel;

import java.io.File;
import java.io.IOException;

public final class a_2 extends com.facebook.soloader.f {
    public final int h;

    public final class a_3 extends com.facebook.soloader.f.b_2 {
        /**
         * Read from the application info each time an a_3 is built, next to a copy of the outer
         * flags.
         */
        public File e = new File(a_2.this.c.getApplicationInfo().nativeLibraryDir);

        public final int f = a_2.this.h;

        public a_3(com.facebook.soloader.f object)
            throws IOException
        {
            super(object);
        }
    }

    public a_2(Context context, File file, String s, int i)
    {
        super(context, s, file);
        h = i;
    }

    @Override
    public final byte[] h()
        throws IOException
    {
        File file = f.getCanonicalFile();
        Parcel parcel = Parcel.obtain();
        int i;
        byte byte0;
        try {
            // Layout: byte 2, path, lastModified, version code, then either a second byte 2 with
            // the library directory's path and lastModified, or one trailing byte.
            parcel.writeByte((byte)2);
            parcel.writeString(file.getPath());
            parcel.writeLong(file.lastModified());

            Context context = c;
            PackageManager packagemanager = context.getPackageManager();
            // Stays 0 when there is no PackageManager or the lookup throws, so the fingerprint is
            // still produced.
            i = 0;
            if (packagemanager != null) {
                try {
                    i = packagemanager.getPackageInfo(context.getPackageName(), 0).versionCode;
                } catch (PackageManager.NameNotFoundException | RuntimeException runtimeexception) {
                    // version code stays 0 when the package info is unavailable
                }
            }

            parcel.writeInt(i);
            // Example: with h = 0 the tail is the single byte 0; with h = 1 and a null or
            // nonexistent directory it is the byte 1.
            if ((h & 1) == 0) {
                byte0 = 0;
                // fall-through to writing and return
            } else {
                String nativeLibraryDir = c.getApplicationInfo().nativeLibraryDir;
                if (nativeLibraryDir == null) {
                    byte0 = 1;
                } else {
                    file = (new File(nativeLibraryDir)).getCanonicalFile();
                    if (!file.exists()) {
                        byte0 = 1;
                    } else {
                        // When the directory exists, its details take the place of the trailing
                        // byte, so this path returns without writing byte0.
                        parcel.writeByte((byte) 2);
                        parcel.writeString(file.getPath());
                        parcel.writeLong(file.lastModified());
                        return parcel.marshall();
                    }
                }
            }
            parcel.writeByte(byte0);
            return parcel.marshall();
        } finally {
            // Runs after marshall() has produced the bytes, on the early return too, so the pooled
            // Parcel is released on every path.
            parcel.recycle();
        }
    }

    @Override
    public final k_2.f j()
        throws IOException
    {
        return new a_3(this);
    }

}
