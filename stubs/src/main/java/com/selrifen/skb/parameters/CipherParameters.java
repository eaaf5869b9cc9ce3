// Stand-in for the secure key box's cipher parameters (none are needed by the ciphers used here).
package com.selrifen.skb.parameters;

public class CipherParameters {
}
