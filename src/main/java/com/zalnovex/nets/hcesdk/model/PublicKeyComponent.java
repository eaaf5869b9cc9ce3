package com.zalnovex.nets.hcesdk.model;

/** An RSA public key of the host or an issuer: its key id, exponent and modulus (hex). */
public class PublicKeyComponent {

    public String id;
    public String exponent;
    public String modulus;

    public PublicKeyComponent(String id, String exponent, String modulus) {
        this.id = id;
        this.exponent = exponent;
        this.modulus = modulus;
    }

    public String getId() {
        return id;
    }

    public String getExponent() {
        return exponent;
    }

    public String getModulus() {
        return modulus;
    }
}
