/*
 * Adds no fields of its own; its toString puts this type's name in front of the base message
 * fields.
 */
package com.zalnovex.netspay.host.message;

public class ApiGatewayPINBlockSubmissionRequest extends ApiGatewayMessageBase {
    @Override
    public String toString() {
        return "ApiGatewayPINBlockSubmissionRequest{}: "
                + super.toString();
    }
}
