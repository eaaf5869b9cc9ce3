/*
 * Groups unrelated static helpers with a kg.e_2 implementation whose a method forwards its
 * container to FirebaseInstallationsRegistrar.a. One shared INSTANCE is exposed, and the class
 * holds no state, so the helpers can be called in any order.
 */
package com.garrovo.pgw.sdk.android.proguard;

import android.util.Log;

import com.google.firebase.installations.FirebaseInstallationsRegistrar;

import kotlin.jvm.functions.Function1;

import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;
import org.spongycastle.asn1.ASN1ObjectIdentifier;

public final class InstallationsComponent implements kg.e_2 {

    public static final InstallationsComponent INSTANCE = new InstallationsComponent();

    public static Object applyToCharAt(CharSequence sequence, int index, Function1 function) {
        return function.invoke(sequence.charAt(index));
    }

    public static String addAlgorithmAndConcat(ConfigurableProvider provider, String key, String value, String prefix, String suffix) {
        provider.addAlgorithm(key, value);
        return prefix + suffix;
    }

    /**
     * Mutates the caller's builder by appending the identifier, registers the algorithm under the
     * builder's full text, then returns a fresh builder holding only start.
     */
    public static StringBuilder appendAndAddAlgorithm(StringBuilder builder, ASN1ObjectIdentifier identifier,
            org.spongycastle.jcajce.provider.config.ConfigurableProvider provider, String value, String start) {
        builder.append(identifier);
        provider.addAlgorithm(builder.toString(), value);
        return new StringBuilder().append(start);
    }

    /**
     * Also mutates the caller's builder: the exception text and then suffix are appended before
     * the whole text is logged at error level under tag.
     */
    public static void logException(Exception e, StringBuilder builder, String suffix, String tag) {
        builder.append(e.toString());
        builder.append(suffix);
        Log.e(tag, builder.toString());
    }

    /**
     * For example, 2, 3, 4 and 1 give 2*3*4+1 = 25.
     */
    public static double multiplyAdd(double first, double second, double third, double offset) {
        return first * second * third + offset;
    }

    // Maps the state codes 1..4 to their names.
    public static String stateName(int state) {
        if (state == 1) {
            return "IDLE";
        }
        if (state == 2) {
            return "QUEUING";
        }
        if (state == 3) {
            return "QUEUED";
        }
        if (state == 4) {
            return "RUNNING";
        }
        // Any other code, such as 0 or 5, yields the four-letter string null, not a null
        // reference.
        return "null";
    }

    @Override
    public Object a(kg.c_2 container) {
        return FirebaseInstallationsRegistrar.a(container);
    }
}
