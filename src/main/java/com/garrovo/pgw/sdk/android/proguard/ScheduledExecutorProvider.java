/*
 * Collects unrelated static string and arithmetic helpers with a kg.e_2 implementation, exposed
 * through one shared INSTANCE, whose a method returns ExecutorsRegistrar.c.get() as a
 * ScheduledExecutorService.
 */
package com.garrovo.pgw.sdk.android.proguard;

import com.google.firebase.concurrent.ExecutorsRegistrar;

import java.util.concurrent.ScheduledExecutorService;

import kotlin.reflect.jvm.internal.impl.types.model.SimpleTypeMarker;

import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;
import org.spongycastle.asn1.ASN1Sequence;

public final class ScheduledExecutorProvider implements kg.e_2 {

    public static final ScheduledExecutorProvider INSTANCE = new ScheduledExecutorProvider();

    public static String concat(String prefix, Exception e) {
        return prefix + e;
    }

    /**
     * Appends the sequence size to the caller's builder, mutating it, and returns the builder's
     * whole text.
     */
    public static String appendSize(ASN1Sequence sequence, StringBuilder builder) {
        builder.append(sequence.size());
        return builder.toString();
    }

    public static StringBuilder buildString(String prefix, SimpleTypeMarker marker, String suffix) {
        return new StringBuilder().append(prefix).append(marker).append(suffix);
    }

    public static void addAlgorithm(String prefix, String suffix, ConfigurableProvider provider, String key, ws.n_2 identifier) {
        provider.addAlgorithm(key, identifier, prefix + suffix);
    }

    /**
     * For example, 1, 2, 3 and 4 give (1+2)*3+4 = 13; results past the int range wrap around.
     */
    public static int sumMultiplyAdd(int first, int second, int factor, int offset) {
        return (first + second) * factor + offset;
    }

    @Override
    public Object a(kg.c_2 container) {
        // The cast throws ClassCastException if the supplied object is not a
        // ScheduledExecutorService.
        return (ScheduledExecutorService) ExecutorsRegistrar.c.get();
    }
}
