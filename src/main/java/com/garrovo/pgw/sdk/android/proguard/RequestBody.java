package com.garrovo.pgw.sdk.android.proguard;

import java.io.IOException;
import java.io.OutputStream;

public interface RequestBody {
    String getContentType();

    void writeTo(OutputStream outputStream) throws IOException;

    String getFileName();

    long length();
}
