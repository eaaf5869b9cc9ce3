package com.selrifen.skb.provider;

import com.selrifen.skb.Engine;

/** Checks, before any key box service is made, that the key box engine is there to serve it. */
public class SkbIntegrity {

    public static void selfIntegrityChecking() {
        if (Engine.getRandomBytes(1).length != 1) {
            throw new SecurityException("Key box engine failed its self check");
        }
    }
}
