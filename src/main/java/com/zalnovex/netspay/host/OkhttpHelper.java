/*
 * Wraps a caller-supplied OkHttpClient to send GET requests and POSTs that carry either a JSON
 * string or form fields. Each request can take optional query parameters, and POSTs can also take
 * headers. Each public send method builds its Request through a private generate method, then
 * either executes it synchronously and returns the Response or enqueues it with the caller's
 * Callback. A URL that HttpUrl cannot parse yields a null Request, reported as an IOException:
 * synchronous calls throw it, and asynchronous calls hand it to callback.onFailure with a null
 * Call. getRequestDetails renders a Request as readable text.
 */
package com.zalnovex.netspay.host;

import com.quamera.nofsdk.card.SdkLogger;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * Helper class that define functions to send http requests to a server.
 *
 */
public class OkhttpHelper {

    public static final String TAG = OkhttpHelper.class.getName();
    /**
     * Public and mutable, so every call made after a reassignment uses the new client.
     */
    public OkHttpClient client;

    /**
     * Returns null for a null request. Otherwise it lists the URL, HTTPS flag, method, headers and
     * body, one item per line.
     */
    private String getRequestDetails(Request request) {
        if (request == null) {
            return null;
        }

        StringBuilder requestDetails = new StringBuilder();

        // Get the URL
        requestDetails.append("Url: ").append(request.url()).append("\n");

        // Is HTTPS
        requestDetails.append("Is Https: ").append(request.isHttps()).append("\n");

        // Get the Method
        requestDetails.append("Method: ").append(request.method()).append("\n");

        // Headers section
        requestDetails.append("Headers:\n");
        // Headers.get returns the last value for a name, so a header sent twice shows only its
        // final value.
        Headers headers = request.headers();
        Set<String> keys = headers.names();
        for (String key : keys) {
            requestDetails.append("    ").append(key).append(": ").append(headers.get(key)).append("\n");
        }

        // Body section
        requestDetails.append("Body:\n");


        // Body section
        try {
            String encodedBody = null;
            String mediaTypeString = null;

            Buffer buffer = new Buffer();
            // Copies the body into an in-memory buffer so it can be read as UTF-8 text without
            // sending it.
            request.body().writeTo(buffer);
            encodedBody = buffer.readUtf8();

            MediaType mediaType = request.body().contentType();
            if (mediaType != null) {
                mediaTypeString = mediaType.toString();
            }

            requestDetails.append("    ").append("Type: ").append(mediaTypeString).append("\n");
            requestDetails.append("    ").append("Encoded Body: ").append(encodedBody).append("\n");

            // Decoding applies only when the type is exactly application/x-www-form-urlencoded, as
            // FormBody sets it. A JSON body typed application/json; charset=utf-8 is shown only in
            // encoded form. For example, a=1%20b decodes to a=1 b.
            if ("application/x-www-form-urlencoded".equalsIgnoreCase(mediaTypeString)) {
                String decodedBody = URLDecoder.decode(encodedBody, StandardCharsets.UTF_8.name());
                requestDetails.append("    ").append("Decoded Body: ").append(decodedBody).append("\n");
            }

        } catch (IOException ex) {
            // An IOException from writing the body ends the section with this note instead of the
            // type and body lines.
            requestDetails.append("Body was null or not readable");
        }


        return requestDetails.toString();
    }


    public OkhttpHelper(OkHttpClient client) {
        this.client = client;
    }

    private Request generateGetRequest(String url, Map<String, String> queryStrings) {
        // HttpUrl.parse returns null for malformed URLs and for schemes other than http and https;
        // callers turn that null into an IOException.
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            return null;
        }
        HttpUrl.Builder httpBuilder = httpUrl.newBuilder();

        if (queryStrings != null) {
            // Go through each parameter and add it to the URL
            for (String queryString : queryStrings.keySet()) {
                String value = queryStrings.get(queryString);
                // Null values become empty strings, so {a=null} adds ?a= instead of failing.
                // addQueryParameter percent-encodes names and values and appends them after any
                // query already in url.
                value = (value == null ? "" : value);
                httpBuilder.addQueryParameter(queryString, value);
            }
        }

        // Build final URL
        httpUrl = httpBuilder.build();

        // Create Request object
        Request request = new Request.Builder()
                .url(httpUrl)
                .get()
                .build();

        return request;
    }

    /**
     * A parse failure reaches callback.onFailure on the calling thread with a null Call, so
     * callbacks must accept a null Call. Successful requests call back later on OkHttp's
     * dispatcher threads.
     */
    public void sendGetRequestAsync(String url, Map<String, String> queryStrings, Callback callback) {
        SdkLogger.logDebug(TAG, "Sending async get request to: " + url);
        Request request = generateGetRequest(url, queryStrings);
        if (request == null) {
            callback.onFailure(null, new IOException("Unable to parse URL"));
            return;
        }

        // Send the request
        client.newCall(request).enqueue(callback);

    }

    /**
     * The caller owns the returned Response and must close it to release the connection. Network
     * errors and timeouts are thrown as IOException.
     */
    public Response sendGetRequestSynchronous(String url, Map<String, String> queryStrings) throws IOException {
        SdkLogger.logDebug(TAG, "Sending synchronous post request to: " + url);
        Request request = generateGetRequest(url, queryStrings);
        if (request == null) {
            throw new IOException("Unable to parse URL");
        }

        // Send the request
        Response response = client.newCall(request).execute();

        return response;

    }

    private Request generatePostRequest(String url, Map<String, String> queryStrings, Map<String, String> headers, String body) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            return null;
        }
        HttpUrl.Builder httpBuilder = httpUrl.newBuilder();
        if (queryStrings != null) {
            // Go through each parameter and add it to the URL
            for (String queryString : queryStrings.keySet()) {
                String value = queryStrings.get(queryString);
                value = (value == null ? "" : value);
                httpBuilder.addQueryParameter(queryString, value);
            }
        }
        // Build the URL
        httpUrl = httpBuilder.build();

        // A null body becomes an empty one, still sent with the JSON content type.
        body = body == null ? "" : body;
        MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
        // The charset in the media type makes the string encode as UTF-8.
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE, body);

        Request.Builder requestBuilder = new Request.Builder();
        // Go through each header field and add it to the request
        if (headers != null) {
            for (String header : headers.keySet()) {
                String value = headers.get(header);
                value = (value == null ? "" : value);
                // addHeader appends instead of replacing, so a name already set keeps both values;
                // null values become empty strings.
                requestBuilder.addHeader(header, value);
            }
        }

        // Build the request
        Request request = requestBuilder
                .url(httpUrl)
                .post(requestBody)
                .build();

        return request;

    }

    /**
     * Handles a null URL and threads its callbacks the same way as sendGetRequestAsync, but logs
     * the Request only after a successful parse.
     */
    public void sendPostRequestAsync(String url, Map<String, String> queryStrings, Map<String, String> headers, String body, Callback callback) {
        Request request = generatePostRequest(url, queryStrings, headers, body);
        SdkLogger.logDebug(TAG, "Sending async post request to: " + url);
        if (request == null) {
            callback.onFailure(null, new IOException("Unable to parse URL"));
            return;
        }

         SdkLogger.logDebug(TAG, "Request: : " + request.toString());
        // Send the request
        client.newCall(request).enqueue(callback);

    }

    /**
     * Overloaded with the form version below. A literal null as the last argument matches both
     * overloads and does not compile without a cast.
     */
    public Response sendPostRequestSynchronous(String url, Map<String, String> queryStrings, Map<String, String> headers, String body) throws IOException {
        SdkLogger.logDebug(TAG, "Sending synchronous post request to: " + url);
        Request request = generatePostRequest(url, queryStrings, headers, body);
        if (request == null) {
            throw new IOException("Unable to parse URL");
        }

        // Send the request
        Response response = client.newCall(request).execute();

        return response;

    }


    /**
     * Form variant. Fields go into a FormBody, which sets the application/x-www-form-urlencoded
     * type and encodes names and values; an absent or empty map posts an empty form.
     */
    private Request generatePostRequest(String url, Map<String, String> queryStrings, Map<String, String> headers, Map<String, String> formParams) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            return null;
        }
        HttpUrl.Builder httpBuilder = httpUrl.newBuilder();
        if (queryStrings != null) {
            // Go through each parameter and add it to the URL
            for (String queryString : queryStrings.keySet()) {
                String value = queryStrings.get(queryString);
                value = (value == null ? "" : value);
                httpBuilder.addQueryParameter(queryString, value);
            }
        }
        // Build the URL
        httpUrl = httpBuilder.build();


        FormBody.Builder formBuilder = new FormBody.Builder();
        if (formParams != null) {
            // Go through each parameter and add it to the formBody
            for (String formParam : formParams.keySet()) {
                String value = formParams.get(formParam);
                value = (value == null ? "" : value);
                formBuilder.add(formParam, value);
            }
        }

        // Build the formBody
        FormBody formBody = formBuilder.build();

        Request.Builder requestBuilder = new Request.Builder();
        // Go through each header field and add it to the request
        if (headers != null) {
            for (String header : headers.keySet()) {
                String value = headers.get(header);
                value = (value == null ? "" : value);
                requestBuilder.addHeader(header, value);
            }
        }

        // Build the request
        Request request = requestBuilder
                .url(httpUrl)
                .post(formBody)
                .build();

        return request;

    }


    /**
     * Returns the Response unclosed, so the caller must close it.
     */
    public Response sendPostRequestSynchronous(String url, Map<String, String> queryStrings, Map<String, String> headers, Map<String, String> formParams) throws IOException {
        SdkLogger.logDebug(TAG, "Sending synchronous post request to: " + url);
        Request request = generatePostRequest(url, queryStrings, headers, formParams);
        if (request == null) {
            throw new IOException("Unable to parse URL");
        }

        // Send the request
        Response response = client.newCall(request).execute();

        return response;

    }

    /**
     * Form counterpart of the JSON async post, with the same null-URL handling and callback
     * threading.
     */
    public void sendPostRequestAsync(String url, Map<String, String> queryStrings, Map<String, String> headers, Map<String, String> formParams, Callback callback) {
        Request request = generatePostRequest(url, queryStrings, headers, formParams);
        SdkLogger.logDebug(TAG, "Sending async post request to: " + url);
        if (request == null) {
            callback.onFailure(null, new IOException("Unable to parse URL"));
            return;
        }

         SdkLogger.logDebug(TAG, "Request: : " + request.toString());
        // Send the request
        client.newCall(request).enqueue(callback);

    }


}
