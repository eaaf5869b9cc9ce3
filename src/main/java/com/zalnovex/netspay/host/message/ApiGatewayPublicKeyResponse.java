/*
 * Adds response_code to the base gateway message fields.
 */
package com.zalnovex.netspay.host.message;

public class ApiGatewayPublicKeyResponse extends ApiGatewayMessageBase {
    public String response_code;

    public String getResponse_code() {
        return response_code;
    }

    public void setResponse_code(String response_code) {
        this.response_code = response_code;
    }

    @Override
    public String toString() {
        return "ApiGatewayPublicKeyResponse{" +
                "response_code='" + response_code + '\'' +
                '}';
    }
}
