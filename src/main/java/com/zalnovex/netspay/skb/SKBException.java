package com.zalnovex.netspay.skb;

public class SKBException extends Exception {

    public SKBException(String message) {
        super(message);
    }
}
