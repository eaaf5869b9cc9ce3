/*
 * Converts HTTP bodies to and from JSON model objects. Reading decodes the response stream with
 * the charset from its content type, reads the whole text, creates an instance of the target type
 * and lets it parse the text. Writing asks the model for its JSON and wraps the UTF-8 bytes in an
 * in-memory request body. Both directions need the model to be a JsonModel.
 */
package com.garrovo.pgw.sdk.android.proguard;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

public final class JsonBodyConverter implements BodyConverter {

    private final JsonParser parser = new JsonParser();

    // The argument is not used.
    public JsonBodyConverter(int i) {
    }

    @Override // com.garrovo.pgw.sdk.android.proguard.BodyConverter
    public final Object fromResponseBody(ResponseBody responseBody, Type type) throws ConversionException {
        String charsetName;
        // Without a content type the body is decoded as UTF-8. An unsupported charset name makes
        // the reader throw UnsupportedEncodingException, which is wrapped below as a
        // ConversionException.
        if (responseBody.getContentType() != null) {
            charsetName = CharsetUtil.parseCharset(responseBody.getContentType());
        } else {
            charsetName = "UTF-8";
        }
        InputStreamReader reader = null;
        try {
            reader = new InputStreamReader(responseBody.getInputStream(), charsetName);
            String json = JsonParser.readText(reader);
            // A type whose instance is not a JsonModel fails this cast and surfaces as a
            // RuntimeException, not a ConversionException.
            return ((JsonModel) JsonParser.newInstance(type)).parseJson(json);
        } catch (IOException e) {
            throw new ConversionException(e);
        } catch (ClassNotFoundException e) {
            throw new ConversionException(e);
        } catch (InstantiationException e) {
            throw new ConversionException(e);
        } catch (IllegalAccessException e) {
            throw new ConversionException(e);
        } catch (NullPointerException e) {
            throw new ConversionException(e);
        } catch (ClassCastException e) {
            throw new RuntimeException("Please make sure your response model are implement with JSONParser interface!");
        } finally {
            // The reader is closed on every path, and a failure while closing is dropped so it
            // cannot replace the result or the first exception.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // ignored
                }
            }
        }
    }

    @Override // com.garrovo.pgw.sdk.android.proguard.BodyConverter
    public final RequestBody toRequestBody(Object obj) {
        try {
            return new ByteArrayRequestBody(((JsonModel) obj).toJson().getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new AssertionError(e);
        } catch (ClassCastException e) {
            throw new RuntimeException("Please make sure your response model are implement with JSONParser interface!");
        }
    }

    /**
     * Keeps the caller's array without copying it, so later changes to that array change what
     * writeTo sends.
     */
    public static final class ByteArrayRequestBody implements RequestBody {

        private final byte[] bytes;

        private final String contentType;

        public ByteArrayRequestBody(byte[] bytes) {
            this.bytes = bytes;
            this.contentType = "application/json; charset=UTF-8";
        }

        @Override // com.garrovo.pgw.sdk.android.proguard.RequestBody
        public final String getContentType() {
            return this.contentType;
        }

        @Override // com.garrovo.pgw.sdk.android.proguard.RequestBody
        public final void writeTo(OutputStream outputStream) throws IOException {
            outputStream.write(this.bytes);
        }

        @Override
        public final String getFileName() {
            return null;
        }

        @Override
        public final long length() {
            return this.bytes.length;
        }
    }
}
