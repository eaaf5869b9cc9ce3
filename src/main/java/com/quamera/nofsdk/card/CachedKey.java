/*
 * Pairs a secret key with its check value from CryptoHelper.getKcvOfDek; if that throws, the error
 * is logged and kcv is not updated.
 */
package com.quamera.nofsdk.card;

import javax.crypto.SecretKey;

public class CachedKey {
	public SecretKey key;
	public String kcv;
	
	public CachedKey() {
		
	}
	
	public void initialize(SecretKey key, CryptoHelper ch) {
		this.key = key;
		try {
			this.kcv = ch.getKcvOfDek(key);
		} catch (Exception e) {
			SdkLogger.logException("com.quamera.nofsdk.o.v", e);
		}
	}

}
