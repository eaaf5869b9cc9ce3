package com.garrovo.pgw.sdk.android.proguard;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends requests over HttpURLConnection; the response body is read fully before the connection
 * is released.
 */
final class HttpUrlConnectionCallFactory implements CallFactory {
    private static final int TIMEOUT_MILLIS = 30_000;

    HttpUrlConnectionCallFactory() {
    }

    @Override
    public ResponseBody execute(Request request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url()).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestMethod(request.method());
            connection.setUseCaches(false);
            for (HttpHeader header : request.headers()) {
                connection.setRequestProperty(header.getName(), header.getValue());
            }
            RequestBody body = request.body();
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", body.getContentType());
                connection.setFixedLengthStreamingMode(body.length());
                try (OutputStream out = connection.getOutputStream()) {
                    body.writeTo(out);
                }
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[4096];
                    int read;
                    while ((read = stream.read(buffer)) != -1) {
                        bytes.write(buffer, 0, read);
                    }
                }
            }
            return new ResponseBody(status, connection.getContentType(), new ByteArrayInputStream(bytes.toByteArray()));
        } finally {
            connection.disconnect();
        }
    }
}
