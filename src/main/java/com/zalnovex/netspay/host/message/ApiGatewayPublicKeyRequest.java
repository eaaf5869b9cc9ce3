/*
 * Adds no fields to the base message; only toString is overridden, putting a fixed label in front
 * of the base output.
 */
package com.zalnovex.netspay.host.message;

public class ApiGatewayPublicKeyRequest extends ApiGatewayMessageBase{
    @Override
    public String toString() {
        return "ApiGatewayPINBlockSubmissionRequest{}: "
                + super.toString();
    }
}
