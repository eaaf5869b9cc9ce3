package com.quamera.nofsdk.card;

import com.google.common.cache.CacheLoader;
import com.google.common.cache.RemovalCause;
import com.google.common.cache.RemovalNotification;
import com.google.common.cache.c_2;
import com.google.common.cache.e_2;
import com.google.common.cache.m_2;

import java.security.Key;
import java.util.concurrent.TimeUnit;

public class KeyCache2 {
	public static long expireSeconds = 5*60L;

	public static e_2<String, Key> keyCache;

	static {
		c_2 builder = new c_2<>();
		// At most 20 keys are held; entries also expire five minutes after being written, per
		// expireSeconds.
		builder.d(20L);
		builder.c(expireSeconds, TimeUnit.SECONDS);
		builder.e(new m_2<String, Key>() {
				@Override
				public void onRemoval(RemovalNotification<String, Key> removal) {
					if (removal.getCause() == RemovalCause.EXPIRED) {
						Key key= removal.getValue();
					}
				}
			});
		// The loader always returns null, so a lookup of any key that is not already present fails
		// and getKey reports it as null.
		keyCache = builder.a(new CacheLoader<String, Key>() {
				@Override
				public Key load (String keyName) {
					Key val = null;
					return val;
				}
			});
	}

	/**
	 * Returns null rather than throwing when the key cannot be loaded.
	 */
	public static Key getKey(String keyName) {
		Key key = null;
		try {
			key = keyCache.get(keyName);
		} catch (Exception e) {
			// a failed or empty load yields null
		}
		return key;
	}
}
