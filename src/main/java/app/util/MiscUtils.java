/*
 * Gathers unrelated static helpers together with one stateless instance that serves as cache-key
 * provider, supplier and set factory. The elliptic-curve lookups walk a fixed chain of tables (X9,
 * SEC, NIST, TeleTrust, ANSSI, GOST, GM) and return the first non-null hit, so a curve listed in
 * several tables resolves to the earliest one. The image-key builders turn an ImageRequest into a
 * BitmapCacheKey or a UriKey built from its URI string. The remaining helpers score runs in a cell
 * matrix, check arguments, join and compare arrays, pack floats, and push corner or elevation
 * changes to a MaterialShapeDrawable background.
 */
package app.util;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.facebook.imagepipeline.request.ImageRequest;

import anssi.AnssiCurveTable;
import asn1.ObjectIdentifier;
import cachekey.ImageKey;
import cachekey.UriKey;
import checks.ArgumentChecks;
import corners.CornerStyle;
import cryptlib.CryptlibIdentifiers;
import customcurves.CustomCurveTable;
import ec.CurveParameters;
import ec.CurveParametersHolder;
import ec.X9CurveTable;
import elevation.ElevationOverlay;
import featureflags.FeatureFlags;
import geometry.PackedPoint;
import app.nets.GmCurveTable;
import gost.GostCurveTable;
import nist.NistCurveTable;
import postprocess.ImagePostprocessor;
import qrcode.CellMatrix;
import reflection.ObjectFactory;
import sec.SecCurveTable;
import strings.StringCase;
import teletrust.TeleTrustCurveTable;
import viewutil.ViewMetrics;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Objects;
import java.util.TreeSet;
import java.util.Vector;

import payments.PaymentConstants;
import payments.PaymentOption;
import payments.Supplier;
import shape.BeveledCornerTreatment;
import shape.CornerTreatment;
import shape.MaterialShapeDrawable;

public final class MiscUtils implements CacheKeyProvider, Supplier, ObjectFactory {
    public static MiscUtils sCurrent;
    /**
     * The class keeps no per-instance state, so this single object can serve every caller of its
     * interface methods.
     */
    public static final MiscUtils sInstance = new MiscUtils();

    /**
     * Does nothing unless the overlay exists and is enabled, and calls updateElevation only when
     * the parent elevation changed, so repeated calls for an unchanged view skip the update.
     */
    public static void applyElevation(View view, MaterialShapeDrawable drawable) {
        ElevationOverlay overlay = drawable.state.overlay;
        if (overlay != null && overlay.enabled) {
            float elevation = ViewMetrics.parentElevation(view);
            MaterialShapeDrawable.ShapeState state = drawable.state;
            if (state.parentElevation != elevation) {
                state.parentElevation = elevation;
                drawable.updateElevation();
            }
        }
    }

    // Sums a penalty for every run of five or more equal cells along the rows or the columns.
    public static int computeRunPenalty(CellMatrix matrix, boolean byRows) {
        int outerCount;
        int innerCount;
        // By rows the outer loop walks the height and reads cells[row][column]; by columns the
        // loop bounds swap and the indices are read the other way round.
        if (byRows) {
            outerCount = matrix.height;
            innerCount = matrix.width;
        } else {
            outerCount = matrix.width;
            innerCount = matrix.height;
        }
        byte[][] cells = matrix.cells;
        int penalty = 0;
        for (int outer = 0; outer < outerCount; outer++) {
            // Starting previous at -1 means a first cell holding any other value opens a fresh run
            // of length 1 on each line.
            byte previous = -1;
            int runLength = 0;
            for (int inner = 0; inner < innerCount; inner++) {
                byte current = byRows ? cells[outer][inner] : cells[inner][outer];
                if (current == previous) {
                    runLength++;
                } else {
                    // A run is scored only once it ends: seven equal cells followed by a different
                    // one reach this branch with runLength 7.
                    if (runLength >= 5) {
                        penalty = androidx.appcompat.widget.b_2.a(runLength, -5, 3, penalty);
                    }
                    previous = current;
                    runLength = 1;
                }
            }
            // A run that reaches the end of the line has no differing cell after it, so without
            // this check it would never be scored.
            if (runLength >= 5) {
                penalty = androidx.appcompat.widget.b_2.a(runLength, -5, 3, penalty);
            }
        }
        return penalty;
    }

    /**
     * Only 1 selects the beveled treatment; 0 and every other value give a plain CornerTreatment.
     */
    public static CornerStyle newStrategy(int type) {
        if (type == 0) {
            return new CornerTreatment();
        }
        if (type != 1) {
            return new CornerTreatment();
        }
        return new BeveledCornerTreatment();
    }

    /**
     * A table whose name maps to an OID that has no parameters simply passes on to the next table;
     * the result is null if no table matches, and the custom table is not consulted.
     */
    public static CurveParameters findByName(String name) {
        // The name is lower-cased for most tables, upper-cased for NIST and passed unchanged to
        // GOST.
        ObjectIdentifier oid = (ObjectIdentifier) X9CurveTable.oidsByName.get(StringCase.toLowerCase(name));
        CurveParameters lastResult = null;
        CurveParametersHolder holder;
        CurveParameters params;
        if (oid != null && (holder = (CurveParametersHolder) X9CurveTable.holdersByOid.get(oid)) != null) {
            params = holder.getParameters();
        } else {
            params = null;
        }
        if (params == null) {
            ObjectIdentifier candidate = (ObjectIdentifier) SecCurveTable.oidsByName.get(StringCase.toLowerCase(name));
            params = candidate == null ? null : SecCurveTable.parametersFor(candidate);
        }
        if (params == null) {
            ObjectIdentifier candidate = (ObjectIdentifier) NistCurveTable.oidsByName.get(StringCase.toUpperCase(name));
            // A NIST name resolves to an OID whose parameters are fetched from the SEC table.
            params = candidate != null ? SecCurveTable.parametersFor(candidate) : null;
        }
        if (params == null) {
            ObjectIdentifier candidate = (ObjectIdentifier) TeleTrustCurveTable.oidsByName.get(StringCase.toLowerCase(name));
            if (candidate != null) {
                CurveParametersHolder entry = (CurveParametersHolder) TeleTrustCurveTable.holdersByOid.get(candidate);
                params = entry != null ? entry.getParameters() : null;
            } else {
                params = null;
            }
        }
        if (params == null) {
            ObjectIdentifier candidate = (ObjectIdentifier) AnssiCurveTable.oidsByName.get(StringCase.toLowerCase(name));
            if (candidate != null) {
                CurveParametersHolder entry = (CurveParametersHolder) AnssiCurveTable.holdersByOid.get(candidate);
                params = entry != null ? entry.getParameters() : null;
            } else {
                params = null;
            }
        }
        if (params == null) {
            ObjectIdentifier candidate = (ObjectIdentifier) GostCurveTable.oidsByName.get(name);
            params = candidate != null ? GostCurveTable.parametersFor(candidate) : null;
        }
        if (params == null) {
            ObjectIdentifier candidate = (ObjectIdentifier) GmCurveTable.oidsByName.get(StringCase.toLowerCase(name));
            if (candidate != null) {
                CurveParametersHolder entry = (CurveParametersHolder) GmCurveTable.holdersByOid.get(candidate);
                if (entry != null) {
                    lastResult = entry.getParameters();
                }
            }
            params = lastResult;
        }
        return params;
    }

    /**
     * Same chain as findByName but without the NIST step, which there only maps names to OIDs;
     * returns null when no table knows the OID.
     */
    public static CurveParameters findByIdentifier(ObjectIdentifier oid) {
        CurveParametersHolder holder = (CurveParametersHolder) X9CurveTable.holdersByOid.get(oid);
        CurveParameters lastResult = null;
        CurveParameters params = holder != null ? holder.getParameters() : null;
        if (params == null) {
            params = SecCurveTable.parametersFor(oid);
        }
        if (params == null) {
            CurveParametersHolder entry = (CurveParametersHolder) TeleTrustCurveTable.holdersByOid.get(oid);
            params = entry != null ? entry.getParameters() : null;
        }
        if (params == null) {
            CurveParametersHolder entry = (CurveParametersHolder) AnssiCurveTable.holdersByOid.get(oid);
            params = entry != null ? entry.getParameters() : null;
        }
        if (params == null) {
            params = GostCurveTable.parametersFor(oid);
        }
        if (params == null) {
            CurveParametersHolder entry = (CurveParametersHolder) GmCurveTable.holdersByOid.get(oid);
            params = entry != null ? entry.getParameters() : lastResult;
        }
        return params;
    }

    /**
     * The custom-curve table is consulted last, so its name is returned only when no standard
     * table names that OID.
     */
    public static String nameOf(ObjectIdentifier oid) {
        String name = (String) X9CurveTable.namesByOid.get(oid);
        if (name == null) {
            name = (String) SecCurveTable.namesByOid.get(oid);
        }
        if (name == null) {
            name = (String) NistCurveTable.namesByOid.get(oid);
        }
        if (name == null) {
            name = (String) TeleTrustCurveTable.namesByOid.get(oid);
        }
        if (name == null) {
            name = (String) AnssiCurveTable.namesByOid.get(oid);
        }
        if (name == null) {
            name = GostCurveTable.nameFor(oid);
        }
        if (name == null) {
            name = (String) GmCurveTable.namesByOid.get(oid);
        }
        return name == null ? (String) CustomCurveTable.namesByOid.get(oid) : name;
    }

    /**
     * The final fallback matches only the exact string curve25519 and returns the Cryptlib
     * identifier for it.
     */
    public static ObjectIdentifier lookupOid(String name) {
        ObjectIdentifier oid = (ObjectIdentifier) X9CurveTable.oidsByName.get(StringCase.toLowerCase(name));
        if (oid == null) {
            oid = (ObjectIdentifier) SecCurveTable.oidsByName.get(StringCase.toLowerCase(name));
        }
        if (oid == null) {
            oid = (ObjectIdentifier) NistCurveTable.oidsByName.get(StringCase.toUpperCase(name));
        }
        if (oid == null) {
            oid = (ObjectIdentifier) TeleTrustCurveTable.oidsByName.get(StringCase.toLowerCase(name));
        }
        if (oid == null) {
            oid = (ObjectIdentifier) AnssiCurveTable.oidsByName.get(StringCase.toLowerCase(name));
        }
        if (oid == null) {
            oid = GostCurveTable.oidFor(name);
        }
        if (oid == null) {
            oid = (ObjectIdentifier) GmCurveTable.oidsByName.get(StringCase.toLowerCase(name));
        }
        return (oid == null && name.equals("curve25519")) ? CryptlibIdentifiers.curve25519 : oid;
    }

    /**
     * Throws the argument unchanged when it is an Error or a RuntimeException; returns normally
     * for checked exceptions and for null, because isInstance is false for null.
     */
    public static void rethrowUnchecked(Throwable throwable) {
        try {
            if (Error.class.isInstance(throwable)) {
                throw ((Throwable) Error.class.cast(throwable));
            }
            if (RuntimeException.class.isInstance(throwable)) {
                throw ((Throwable) RuntimeException.class.cast(throwable));
            }
        } catch (Throwable caught) {
            // The throw inside the try lands here and is thrown again through rethrowSilently, so
            // the caller still receives the very same object.
            throw rethrowSilently(caught);
        }
    }

    /**
     * Passes null for the postprocessor key and name, so a postprocessor does not affect this key.
     */
    public ImageKey buildRequest(ImageRequest imageRequest, Object callerContext) {
        String uri = imageRequest.b.toString();
        return new BitmapCacheKey(uri, imageRequest.h, imageRequest.i, imageRequest.g, null, null, callerContext);
    }

    /**
     * Only the URI string is used, so two requests for the same URI give keys with equal content
     * whatever their other fields.
     */
    public ImageKey buildUriRequest(ImageRequest imageRequest) {
        return new UriKey(imageRequest.b.toString());
    }

    public ImageKey buildRequestWithMetadata(ImageRequest imageRequest, Object callerContext) {
        ImageKey postprocessorKey;
        String name;
        ImagePostprocessor postprocessor = imageRequest.p;
        if (postprocessor != null) {
            postprocessorKey = postprocessor.cacheKey();
            name = postprocessor.getClass().getName();
        } else {
            postprocessorKey = null;
            name = null;
        }
        String uri = imageRequest.b.toString();
        return new BitmapCacheKey(uri, imageRequest.h, imageRequest.i, imageRequest.g, postprocessorKey, name, callerContext);
    }

    @Override
    public Object get() {
        PaymentOption option = PaymentConstants.defaultOption;
        return FeatureFlags.holder.get().value();
    }

    public static int checkPriority(int priority) {
        // Accepts only 100, 102, 104 and 105, the same codes priorityName knows; for example 101
        // fails with a message that includes the value.
        ArgumentChecks.checkArgument(priority == 100 || priority == 102 || priority == 104 || priority == 105, "priority %d must be a Priority.PRIORITY_* constant", priority);
        return priority;
    }

    /**
     * Any other code throws IllegalArgumentException without a message, so this method and
     * checkPriority must change together.
     */
    public static String priorityName(int priority) {
        if (priority == 100) {
            return "HIGH_ACCURACY";
        }
        if (priority == 102) {
            return "BALANCED_POWER_ACCURACY";
        }
        if (priority == 104) {
            return "LOW_POWER";
        }
        if (priority == 105) {
            return "PASSIVE";
        }
        throw new IllegalArgumentException();
    }

    // Packs two floats into one long, the first one in the high 32 bits.
    public static final long packFloats(float x, float y) {
        long xBits = Float.floatToIntBits(x);
        // The bits of y are masked to the low 32 because widening a negative int sign-extends: for
        // -1.0f the bits 0xBF800000 would otherwise fill the high half with ones and overwrite x.
        long packed = (Float.floatToIntBits(y) & 4294967295L) | (xBits << 32);
        PackedPoint.Companion companion = PackedPoint.Companion;
        return packed;
    }

    /**
     * A source of length 10 with count 4 copies indices 6 to 9; count must lie between 0 and
     * source.length, or the allocation or the copy throws.
     */
    public static byte[] copyLast(byte[] source, int count) {
        byte[] result = new byte[count];
        System.arraycopy(source, source.length - count, result, 0, count);
        return result;
    }

    // Scrambles the bits of a hash code.
    public static int mixHash(int hash) {
        // Multiplies, rotates left by 15 and multiplies again; each product is formed as a long
        // and cast back to int, which keeps the low 32 bits exactly as int overflow would.
        return (int) (Integer.rotateLeft((int) (hash * -862048943L), 15) * 461845907L);
    }

    public static void addAll(Vector vector, Enumeration enumeration) {
        while (enumeration.hasMoreElements()) {
            vector.addElement(enumeration.nextElement());
        }
    }

    /**
     * Returns at once when the lengths differ; for equal lengths it visits every byte without an
     * early exit and ORs in each XOR difference, so diff stays 0 only when all pairs match. Two
     * empty arrays count as equal.
     */
    public static boolean constantTimeEquals(byte[] left, byte[] right) {
        if (left.length != right.length) {
            return false;
        }
        int diff = 0;
        for (int i = 0; i < left.length; i++) {
            diff |= left[i] ^ right[i];
        }
        return diff == 0;
    }

    public static void checkArgument(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static int checkNonNegative(int value) {
        if (value < 0) {
            throw new IllegalArgumentException();
        }
        return value;
    }

    /**
     * The message goes through String.valueOf, so a null message produces the text "null" instead
     * of a second failure.
     */
    public static Object checkNotNull(Object value, Object message) {
        if (value == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return value;
    }

    public static Object requireNonNull(Object value) {
        Objects.requireNonNull(value, "Argument must not be null");
        return value;
    }

    /**
     * Arrays.copyOf keeps the runtime component type of first, so elements of rest must fit that
     * type or arraycopy throws ArrayStoreException. Lengths 2, 3 and 1 give a length of 6, with
     * copies made at offsets 2 and 5.
     */
    public static Object[] concatArrays(Object[] first, Object[]... rest) {
        int length = 0 + first.length;
        for (Object[] array : rest) {
            length += array.length;
        }
        Object[] result = Arrays.copyOf(first, length);
        int offset = first.length;
        for (Object[] array : rest) {
            System.arraycopy(array, 0, result, offset, array.length);
            offset += array.length;
        }
        return result;
    }

    /**
     * Math.getExponent returns 1024 for NaN and infinities, so this is false for them and true for
     * every finite value, zero included.
     */
    public static boolean hasSafeExponent(double value) {
        return Math.getExponent(value) <= 1023;
    }

    /**
     * Scans row[from, to) for the value 1 after clamping the range to the array: from -2 and to 3
     * scans indices 0 to 2. An empty or inverted range returns true.
     */
    public static boolean noneSetInRange(byte[] row, int from, int to) {
        int index = Math.max(from, 0);
        int end = Math.min(to, row.length);
        while (index < end) {
            if (row[index] == 1) {
                return false;
            }
            index++;
        }
        return true;
    }

    /**
     * The same clamped scan runs down one column across matrix rows; column must be a valid index
     * in every row scanned.
     */
    public static boolean noneSetInColumn(byte[][] matrix, int column, int from, int to) {
        int index = Math.max(from, 0);
        int end = Math.min(to, matrix.length);
        while (index < end) {
            if (matrix[index][column] == 1) {
                return false;
            }
            index++;
        }
        return true;
    }

    /**
     * Never returns normally: unchecked throwables leave unchanged and anything else is wrapped,
     * and the return type lets callers write throw wrapUnchecked(t).
     */
    public static RuntimeException wrapUnchecked(Throwable throwable) {
        rethrowUnchecked(throwable);
        throw new RuntimeException(throwable);
    }

    public static void applyCornerRadius(View view, float value) {
        Drawable background = view.getBackground();
        if (background instanceof MaterialShapeDrawable) {
            ((MaterialShapeDrawable) background).setCornerRadius(value);
        }
    }

    public static void refreshShape(View view) {
        Drawable background = view.getBackground();
        if (background instanceof MaterialShapeDrawable) {
            applyElevation(view, (MaterialShapeDrawable) background);
        }
    }

    @Override
    public Object create() {
        return new TreeSet();
    }

    // Throws any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrowSilently(Throwable throwable) throws T {
        // The cast to T is erased, so nothing is checked at run time, and rethrowUnchecked has T
        // inferred as RuntimeException, which lets a checked exception pass without a throws
        // clause.
        throw (T) throwable;
    }
}
