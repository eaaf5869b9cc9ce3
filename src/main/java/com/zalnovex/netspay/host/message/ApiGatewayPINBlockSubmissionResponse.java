/*
 * Extends the base gateway message with response_code and host_timestamp, which also map to JSON
 * keys of the same names under Gson's default naming.
 */
package com.zalnovex.netspay.host.message;

public class ApiGatewayPINBlockSubmissionResponse extends ApiGatewayMessageBase {
    public String response_code;
    public String host_timestamp;

    public String getHost_timestamp() {
        return host_timestamp;
    }

    public String getResponse_code() {
        return response_code;
    }

    public void setHost_timestamp(String host_timestamp) {
        this.host_timestamp = host_timestamp;
    }

    public void setResponse_code(String response_code) {
        this.response_code = response_code;
    }

    @Override
    public String toString() {
        // Base fields come first, then a " - " separator and this type's two extra fields.
        return super.toString() + " - "
                + "ApiGatewayPINBlockSubmissionResponse{" +
                "response_code='" + response_code + '\'' +
                ", host_timestamp='" + host_timestamp + '\'' +
                '}';
    }
}
