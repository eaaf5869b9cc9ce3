/*
 * Packs three unrelated roles into two untyped fields chosen by the constructor: Resources plus a
 * package name for string lookup, a CharsetDecoder plus leftover bytes for chunked decoding, or a
 * MemoryStore plus a CacheTracker that hears about puts, hits and misses. Each method casts the
 * fields to its own role, so calling it on an instance built for another role throws
 * ClassCastException. decodeBytes carries state between calls, so the chunks of one byte stream
 * must pass through the same instance in order.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;

import com.talrivex.client.i.R;

import common.KeyFilter;
import app.net.Logger;
import references.ResourceRef;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.util.Objects;

public final class ResourceDecoder implements MemoryStore {
    public Object primary;
    public Object secondary;

    public ResourceDecoder(Context context) {
        Objects.requireNonNull(context, "null reference");
        Resources resources = context.getResources();
        this.primary = resources;
        // The package of a known resource is stored so that getStringByName resolves names inside
        // that package.
        this.secondary = resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue);
    }

    public ResourceDecoder(Charset charset) {
        this.secondary = null;
        this.primary = charset.newDecoder();
    }

    public ResourceDecoder(MemoryStore store, CacheTracker tracker) {
        this.primary = store;
        this.secondary = tracker;
    }

    @Override
    public final ResourceRef cache(Object key, ResourceRef reference) {
        CacheTracker tracker = (CacheTracker) this.secondary;
        tracker.onCachePut(key);
        return ((MemoryStore) this.primary).cache(key, reference);
    }

    @Override
    public final boolean contains(KeyFilter filter) {
        return ((MemoryStore) this.primary).contains(filter);
    }

    @Override
    public final int removeAll(KeyFilter filter) {
        return ((MemoryStore) this.primary).removeAll(filter);
    }

    // Decodes the bytes, keeping up to three undecodable trailing bytes for the next call.
    public final String decodeBytes(byte[] bytes, int length) {
        // Leftover bytes from the previous call are placed in front: 2 pending bytes plus a length
        // of 5 gives a 7-byte buffer.
        byte[] pending = (byte[]) this.secondary;
        if (pending != null) {
            byte[] combined = new byte[length + pending.length];
            System.arraycopy(pending, 0, combined, 0, pending.length);
            System.arraycopy(bytes, 0, combined, ((byte[]) this.secondary).length, length);
            length += ((byte[]) this.secondary).length;
            bytes = combined;
        }
        ByteBuffer buffer = ByteBuffer.wrap(bytes, 0, length);
        CharBuffer decoded = null;
        boolean success = false;
        int trimmed = 0;
        // Decoding is retried with 0 to 3 trailing bytes cut off, so a character split across
        // chunks is held back instead of failing; a malformed byte earlier in the buffer makes
        // every attempt fail.
        while (!success && trimmed < 4) {
            try {
                decoded = ((CharsetDecoder) this.primary).decode(buffer);
                success = true;
            } catch (CharacterCodingException e) {
                trimmed++;
                buffer = ByteBuffer.wrap(bytes, 0, length - trimmed);
            }
        }
        if (!success || trimmed <= 0) {
            this.secondary = null;
        } else {
            // The cut bytes become the pending prefix for the next call.
            byte[] remainder = new byte[trimmed];
            this.secondary = remainder;
            System.arraycopy(bytes, length - trimmed, remainder, 0, trimmed);
        }
        if (!success) {
            Logger.log("ReactNative", "failed to decode string from byte array");
            // After four failed attempts the input is dropped and the pending bytes have already
            // been cleared, so the next call starts fresh.
            return "";
        }
        return new String(decoded.array(), 0, decoded.length());
    }

    public final String getStringByName(String name) {
        int identifier = ((Resources) this.primary).getIdentifier(name, "string", (String) this.secondary);
        // getIdentifier returns 0 for an unknown name, which is reported here as null.
        if (identifier == 0) {
            return null;
        }
        return ((Resources) this.primary).getString(identifier);
    }

    @Override
    public final ResourceRef get(Object key) {
        ResourceRef reference = ((MemoryStore) this.primary).get(key);
        CacheTracker tracker = (CacheTracker) this.secondary;
        if (reference == null) {
            tracker.onCacheMiss(key);
        } else {
            tracker.onCacheHit(key);
        }
        return reference;
    }
}
