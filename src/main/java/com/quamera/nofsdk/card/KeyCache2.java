/*
 * Holds a class-wide cache of Key objects by name, built once in the static block with at most 20
 * entries that expire five minutes after being written; getKey reads through it and returns null
 * when loading fails.
 */
package com.quamera.nofsdk.card;

import com.google.common.cache.CacheLoader;
import com.google.common.cache.RemovalCause;
import com.google.common.cache.RemovalNotification;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.LoadingCache;
import com.google.common.cache.RemovalListener;

import java.security.Key;
import java.util.concurrent.TimeUnit;

public class KeyCache2 {
	/**
	 * Read only when the static block builds the cache, so assigning it later does not change
	 * expiry.
	 */
	public static long expireSeconds = 5*60L;

	public static LoadingCache<String, Key> keyCache;

	static {
		CacheBuilder builder = CacheBuilder.newBuilder();
		builder.maximumSize(20L);
		builder.expireAfterWrite(expireSeconds, TimeUnit.SECONDS);
		builder.removalListener(new RemovalListener<String, Key>() {
				@Override
				public void onRemoval(RemovalNotification<String, Key> removal) {
					if (removal.getCause() == RemovalCause.EXPIRED) {
						Key key= removal.getValue();
					}
				}
			});
		keyCache = builder.build(new CacheLoader<String, Key>() {
				@Override
				public Key load (String keyName) {
					Key val = null;
					return val;
				}
			});
	}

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
