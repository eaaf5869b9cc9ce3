/*
 * Keeps secret keys as CachedKey entries in a static Guava cache keyed by alias, holding at most
 * 20 entries, each expiring five minutes after it is written. keySource separately maps each alias
 * to the object its loading synchronizes on.
 */
package com.quamera.nofsdk.card;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.cache.RemovalCause;
import com.google.common.cache.RemovalListener;
import com.google.common.cache.RemovalNotification;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class KeyCache {

	/**
	 * Read only once, when the static block builds the cache; changing it later does not change
	 * expiry.
	 */
	public static long ttlSeconds = 5*60;
	/**
	 * new String makes a distinct object, so locking on it never shares a monitor with the
	 * interned literal.
	 */
	public static final String lock = new String("KeyCache.lock");
	public static LoadingCache<String, CachedKey> cache;
	/**
	 * The lock each key alias is loaded under; a reset gives the DEK aliases one shared lock.
	 */
	public static final Map<String, Object> keySource = new ConcurrentHashMap<>();
	
	static {
		CacheBuilder<String, CachedKey> builder = (CacheBuilder) CacheBuilder.newBuilder();
		
		builder.maximumSize(20);
		builder.expireAfterWrite(ttlSeconds, TimeUnit.SECONDS);
		// wipe key material of entries that expire
		builder.removalListener(new RemovalListener<String, CachedKey>() {
			@Override
			public void onRemoval(RemovalNotification<String, CachedKey> notification) {
				// Only expiry clears the fields; eviction for size or an explicit removal leaves
				// the entry's key and kcv as they were.
				if (notification.getCause()==RemovalCause.EXPIRED) {
					CachedKey ck = notification.getValue();
					
					if (ck.key!=null) {
						try {
							Arrays.fill(ck.key.getEncoded(), (byte)0);
						} catch (Exception ex) {
							if (ex.getMessage()!=null) {
								SdkLogger.logDebug("com.quamera.nofsdk.o.v", ex.getMessage());
							}
						}
						ck.key = null;
						ck.kcv = null;
					}
				}
			}
			
		});
		
		cache =
				builder
				.build(
						new CacheLoader<String, CachedKey>() {
							@Override
							public CachedKey load(String key) throws Exception {
								
								// Returning null makes Guava's get throw, so getEntry yields null
								// for any alias not already in the cache.
								return null;
							}
						}
						);
	}
	
	
	public static CachedKey getEntry (String key) {
		try {
			return cache.get(key);
		} catch (Exception e) {
			return null;
		}
	}

	public static void putSync(String alias, Object lock) {
		// A later call for the same alias replaces its lock.
		keySource.put(alias, lock);
	}

	public static void clearSync() {
		keySource.clear();
	}
}
