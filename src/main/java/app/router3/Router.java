/*
 * Combines the routing entry point with several unrelated static helpers: ASN.1 text dumping,
 * argument and entry checks, string filters, byte escaping and date-pattern building. Routing goes
 * through init2 first, which fills ARouterLogHolder's static context, logger, handler and
 * interceptor service and sets initialized. Until that flag is set, getInstance throws, so
 * buildPostcard, navigate and autowire cannot run before init2. navigateByClass resolves services
 * by class name through RouteCenter, and buildPostcard and navigate use it to find optional
 * path-replace, pretreatment and degrade services.
 */
package app.router3;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.q0_2;

import strings.Concat;
import strings.NumberOps;

import com.alibaba.android.arouter.exception.HandlerException;
import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.facade.service.AutowiredService;
import com.alibaba.android.arouter.facade.service.DegradeService;
import com.alibaba.android.arouter.facade.service.InterceptorService;
import com.alibaba.android.arouter.facade.service.PathReplaceService;
import com.alibaba.android.arouter.facade.service.PretreatmentService;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.measurement.zzje;

import supply.SerializableValueWrapper;
import supply.ValueSource;
import supply.ValueWrapper;
import supply.VersionFlags;
import supply.VersionValues;

import common.ByteArrays;
import common.FragmentHost;

import encoding.HexCodec;

import java.io.IOException;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Objects;

import provider.Supplier;
import provider.PaymentOption;
import provider.PaymentConstants;

import views.ViewBindings;

import collect.CollectionFactory;

import checks.Checks;

import com.alibaba.android.arouter.facade.Postcard;

import routing.RouteCenter;

import callback.NavigationCallback2;

import app.risk.captcha.SdkState;

import asn1.ApplicationSpecific;
import asn1.Asn1Encodable;
import asn1.Asn1Integer;
import asn1.Asn1Primitive;
import asn1.Asn1Set;
import asn1.BerOctetString;
import asn1.BerSequence;
import asn1.BerSet;
import asn1.BerTaggedObject;
import asn1.BmpString;
import asn1.DerApplicationSpecific;
import asn1.DerBitString;
import asn1.DerNull;
import asn1.DerSequence;
import asn1.DerSet;
import asn1.EulerAngles;
import asn1.External;
import asn1.GeneralizedTime;
import asn1.GraphicString;
import asn1.Ia5String;
import asn1.MenuFragment;
import asn1.OctetString;
import asn1.PreviewState;
import asn1.PrintableString;
import asn1.RouterCore;
import asn1.T61String;
import asn1.TaggedObject;
import asn1.TransactionElement;
import asn1.UtcTime;
import asn1.Utf8String;
import asn1.VideotexString;
import asn1.VisibleString;

public final class Router implements Supplier, CollectionFactory {
    /**
     * Created eagerly when the class loads, without checking initialized. It is a separate object
     * from the one getInstance lazily builds into instance.
     */
    public static final Router fallback = new Router();
    /**
     * Built on first use by getInstance under the class lock. It is volatile so that the
     * double-checked read outside the lock sees a fully constructed object.
     */
    public static volatile Router instance;
    /**
     * Set to true only by init2. getInstance throws InitException while this is false.
     */
    public static volatile boolean initialized;
    /**
     * Copied from ARouterLogHolder.logger when init2 runs, and stays null before that.
     */
    public static SdkState logger;

    // Appends an indented, one-node-per-line dump of the given ASN.1 structure.
    public static void dumpAsn1(String indent, Asn1Primitive primitive, StringBuffer stringBuffer) {
        Asn1Primitive asn1Primitive;
        // Each nesting level adds four spaces to the indent. For example, a DER sequence holding
        // the integer 5 and a null element produces "DER Sequence", then "    Integer(5)", then "
        // NULL", each followed by the separator.
        String lineSeparator = FragmentHost.lineSeparator;
        // The header is picked from the concrete class, testing BER before DER before plain
        // Sequence. A Java null or DerNull element prints NULL instead of recursing. Non-primitive
        // encodables are converted with toASN1Primitive before the recursive call.
        if (primitive instanceof PreviewState) {
            PreviewState sequence = (PreviewState) primitive;
            Enumeration elements = sequence.getObjects();
            String childIndent = indent + "    ";
            stringBuffer.append(indent);
            stringBuffer.append(primitive instanceof BerSequence ? "BER Sequence" : primitive instanceof DerSequence ? "DER Sequence" : "Sequence");
            stringBuffer.append(lineSeparator);
            while (elements.hasMoreElements()) {
                Object element = elements.nextElement();
                if (element == null || element.equals(DerNull.INSTANCE)) {
                    stringBuffer.append(childIndent);
                    stringBuffer.append("NULL");
                    stringBuffer.append(lineSeparator);
                } else {
                    if (element instanceof Asn1Primitive) {
                        asn1Primitive = (Asn1Primitive) element;
                    } else {
                        asn1Primitive = ((Asn1Encodable) element).toASN1Primitive();
                    }
                    dumpAsn1(childIndent, asn1Primitive, stringBuffer);
                }
            }
            return;
        }
        // Prints the tag number in brackets, plus " IMPLICIT " when the tag is not explicit; for
        // example, an implicit tag 0 gives "Tagged [0] IMPLICIT ". The inner object is then dumped
        // one level deeper.
        if (primitive instanceof TaggedObject) {
            String childIndent = indent + "    ";
            stringBuffer.append(indent);
            stringBuffer.append(primitive instanceof BerTaggedObject ? "BER Tagged [" : "Tagged [");
            TaggedObject tagged = (TaggedObject) primitive;
            stringBuffer.append(Integer.toString(tagged.tagNo));
            stringBuffer.append(']');
            if (!tagged.explicit) {
                stringBuffer.append(" IMPLICIT ");
            }
            stringBuffer.append(lineSeparator);
            Asn1Primitive inner = tagged.getObject();
            dumpAsn1(childIndent, inner, stringBuffer);
            return;
        }
        // Unlike the sequence branch, only a Java null prints NULL here. Any other element,
        // DerNull included, is recursed into.
        if (primitive instanceof Asn1Set) {
            Asn1Set set = (Asn1Set) primitive;
            String childIndent = indent + "    ";
            stringBuffer.append(indent);
            stringBuffer.append(primitive instanceof BerSet ? "BER Set" : primitive instanceof DerSet ? "DER Set" : "Set");
            stringBuffer.append(lineSeparator);
            for (Asn1Encodable element : set.elements) {
                if (element == null) {
                    stringBuffer.append(childIndent);
                    stringBuffer.append("NULL");
                    stringBuffer.append(lineSeparator);
                } else {
                    if (element instanceof Asn1Primitive) {
                        asn1Primitive = (Asn1Primitive) element;
                    } else {
                        asn1Primitive = element.toASN1Primitive();
                    }
                    dumpAsn1(childIndent, asn1Primitive, stringBuffer);
                }
            }
            return;
        }
        // Only the octet count is printed, never the contents; a 16-byte DER string gives "DER
        // Octet String[16] ".
        boolean isOctetString = primitive instanceof OctetString;
        if (isOctetString) {
            OctetString octet = (OctetString) primitive;
            StringBuilder builder = q0_2.f(indent, primitive instanceof BerOctetString ? "BER Constructed Octet String[" : "DER Octet String[");
            builder.append(octet.octets.length);
            builder.append("] ");
            stringBuffer.append(builder.toString());
            stringBuffer.append(lineSeparator);
        } else if (primitive instanceof MenuFragment) {
            StringBuilder builder = q0_2.f(indent, "ObjectIdentifier(");
            builder.append(((MenuFragment) primitive).identifier);
            builder.append(")");
            builder.append(lineSeparator);
            stringBuffer.append(builder.toString());
        } else if (primitive instanceof RouterCore) {
            StringBuilder builder = q0_2.f(indent, "Boolean(");
            builder.append(((RouterCore) primitive).isTrue());
            builder.append(")");
            builder.append(lineSeparator);
            stringBuffer.append(builder.toString());
        } else {
            // The early return only ends the method; every other branch also reaches the end
            // without further output.
            if (primitive instanceof Asn1Integer) {
                StringBuilder builder = q0_2.f(indent, "Integer(");
                builder.append(((Asn1Integer) primitive).getValue());
                builder.append(")");
                builder.append(lineSeparator);
                stringBuffer.append(builder.toString());
                return;
            }
            // Prints the byte count and the pad-bit count; 3 bytes with 4 pad bits give "DER Bit
            // String[3, 4] ".
            if (primitive instanceof DerBitString) {
                DerBitString bit = (DerBitString) primitive;
                StringBuilder builder = q0_2.f(indent, "DER Bit String[");
                builder.append(bit.getBytes().length);
                builder.append(", ");
                builder.append(bit.padBits);
                builder.append("] ");
                stringBuffer.append(builder.toString());
                stringBuffer.append(lineSeparator);
            } else if (primitive instanceof Ia5String) {
                StringBuilder builder = q0_2.f(indent, "IA5String(");
                builder.append(((Ia5String) primitive).getString());
                builder.append(") ");
                builder.append(lineSeparator);
                stringBuffer.append(builder.toString());
            } else if (primitive instanceof Utf8String) {
                StringBuilder builder = q0_2.f(indent, "UTF8String(");
                builder.append(((Utf8String) primitive).getString());
                builder.append(") ");
                builder.append(lineSeparator);
                stringBuffer.append(builder.toString());
            } else if (primitive instanceof PrintableString) {
                StringBuilder builder = q0_2.f(indent, "PrintableString(");
                builder.append(((PrintableString) primitive).getString());
                builder.append(") ");
                builder.append(lineSeparator);
                stringBuffer.append(builder.toString());
            } else if (primitive instanceof VisibleString) {
                StringBuilder builder = q0_2.f(indent, "VisibleString(");
                builder.append(((VisibleString) primitive).getString());
                builder.append(") ");
                builder.append(lineSeparator);
                stringBuffer.append(builder.toString());
            } else if (primitive instanceof BmpString) {
                StringBuilder builder = q0_2.f(indent, "BMPString(");
                builder.append(((BmpString) primitive).getString());
                builder.append(") ");
                builder.append(lineSeparator);
                stringBuffer.append(builder.toString());
            } else if (primitive instanceof T61String) {
                StringBuilder builder = q0_2.f(indent, "T61String(");
                builder.append(((T61String) primitive).getString());
                builder.append(") ");
                builder.append(lineSeparator);
                stringBuffer.append(builder.toString());
            } else if (primitive instanceof GraphicString) {
                StringBuilder builder = q0_2.f(indent, "GraphicString(");
                builder.append(((GraphicString) primitive).getString());
                builder.append(") ");
                builder.append(lineSeparator);
                stringBuffer.append(builder.toString());
            } else if (primitive instanceof VideotexString) {
                StringBuilder builder = q0_2.f(indent, "VideotexString(");
                builder.append(((VideotexString) primitive).getString());
                builder.append(") ");
                builder.append(lineSeparator);
                stringBuffer.append(builder.toString());
            } else if (primitive instanceof UtcTime) {
                StringBuilder builder = q0_2.f(indent, "UTCTime(");
                builder.append(((UtcTime) primitive).getTime());
                builder.append(") ");
                builder.append(lineSeparator);
                stringBuffer.append(builder.toString());
            } else if (primitive instanceof GeneralizedTime) {
                StringBuilder builder = q0_2.f(indent, "GeneralizedTime(");
                builder.append(((GeneralizedTime) primitive).getTime());
                builder.append(") ");
                builder.append(lineSeparator);
                stringBuffer.append(builder.toString());
            } else if ((primitive instanceof TransactionElement) || (primitive instanceof DerApplicationSpecific)) {
                String type = primitive instanceof TransactionElement ? "BER" : "";
                stringBuffer.append(appendApplicationSpecific(type, indent, primitive, lineSeparator));
            } else {
                if (primitive instanceof EulerAngles) {
                    StringBuilder builder = q0_2.f(indent, "DER Enumerated(");
                    builder.append(((EulerAngles) primitive).getValue());
                    builder.append(")");
                    builder.append(lineSeparator);
                    stringBuffer.append(builder.toString());
                    return;
                }
                // Direct and indirect references print only when present, and the descriptor is
                // dumped only when non-null. The encoding line and the external content are always
                // written one level deeper.
                if (primitive instanceof External) {
                    External ext = (External) primitive;
                    stringBuffer.append(indent + "External " + lineSeparator);
                    String childIndent = indent + "    ";
                    if (ext.directReference != null) {
                        stringBuffer.append(childIndent + "Direct Reference: " + ext.directReference.identifier + lineSeparator);
                    }
                    if (ext.indirectReference != null) {
                        stringBuffer.append(childIndent + "Indirect Reference: " + ext.indirectReference.toString() + lineSeparator);
                    }
                    Asn1Primitive descriptor = ext.dataValueDescriptor;
                    if (descriptor != null) {
                        dumpAsn1(childIndent, descriptor, stringBuffer);
                    }
                    stringBuffer.append(childIndent + "Encoding: " + ext.encoding + lineSeparator);
                    dumpAsn1(childIndent, ext.externalContent, stringBuffer);
                    return;
                }
                // Any type not matched by the branches above is printed through its toString on
                // its own line.
                StringBuilder builder = new StringBuilder(indent);
                builder.append(primitive.toString());
                builder.append(lineSeparator);
                stringBuffer.append(builder.toString());
            }
        }
    }

    /**
     * Does nothing once Router.initialized is true. The flag is set before the interceptor service
     * is fetched, because that fetch goes through getInstance, which throws while the flag is
     * false.
     */
    public static void init2(Application application) {
        if (!initialized) {
            SdkState sdkState = ARouterLogHolder.logger;
            logger = sdkState;
            sdkState.info("ARouter init start.");
            // Under the ARouterLogHolder class lock, this step stores the application, starts
            // RouteCenter with the holder's executor, and sets the holder's own flag and
            // main-thread Handler.
            synchronized (ARouterLogHolder.class) {
                ARouterLogHolder.context = application;
                RouteCenter.init(application, ARouterLogHolder.executor);
                sdkState.info("ARouter init success!");
                ARouterLogHolder.initialized = true;
                ARouterLogHolder.mainHandler = new Handler(Looper.getMainLooper());
            }
            initialized = true;
            if (initialized) {
                // navigate later reads this interceptor service for every route that does not
                // bypass interceptors.
                ARouterLogHolder.interceptorService = (InterceptorService) getInstance().buildPostcard("/arouter/service/interceptor").navigation();
            }
            sdkState.info("ARouter init over.");
        }
    }

    /**
     * Accepts an Asn1Primitive directly or converts an Asn1Encodable first. Anything else returns
     * "unknown object type " plus its toString. A null argument fails both instanceof tests and
     * throws NullPointerException at obj.toString().
     */
    public static String toAsn1String(Object obj) {
        Asn1Primitive asn1Primitive;
        StringBuffer stringBuffer = new StringBuffer();
        if (obj instanceof Asn1Primitive) {
            asn1Primitive = (Asn1Primitive) obj;
        } else if (obj instanceof Asn1Encodable) {
            asn1Primitive = ((Asn1Encodable) obj).toASN1Primitive();
        } else {
            return "unknown object type " + obj.toString();
        }
        dumpAsn1("", asn1Primitive, stringBuffer);
        return stringBuffer.toString();
    }

    /**
     * Builds the text in its own buffer and returns it, so dumpAsn1 appends it as a single piece.
     */
    public static String appendApplicationSpecific(String type, String indent, Asn1Primitive primitive, String lineSeparator) {
        ApplicationSpecific application = ApplicationSpecific.getInstance(primitive);
        StringBuffer stringBuffer = new StringBuffer();
        if (application.constructed) {
            // Constructed content is read as a sequence, and each element is cast to Asn1Primitive
            // and dumped four spaces deeper. An IOException is appended as text instead of being
            // thrown, so the caller always gets a string back.
            try {
                PreviewState sequence = PreviewState.getInstance(application.getObject());
                StringBuilder builder = androidx.activity.result.e_2.d(indent, type, " ApplicationSpecific[");
                builder.append(application.tag);
                builder.append("]");
                builder.append(lineSeparator);
                stringBuffer.append(builder.toString());
                Enumeration objects = sequence.getObjects();
                while (objects.hasMoreElements()) {
                    dumpAsn1(indent + "    ", (Asn1Primitive) objects.nextElement(), stringBuffer);
                }
            } catch (IOException e) {
                stringBuffer.append(e);
            }
        } else {
            // Primitive content is shown after the tag as hex inside parentheses.
            StringBuilder builder = androidx.activity.result.e_2.d(indent, type, " ApplicationSpecific[");
            builder.append(application.tag);
            builder.append("] (");
            builder.append(FragmentHost.fromBytes(HexCodec.encode(ByteArrays.copy(application.contents))));
            builder.append(")");
            builder.append(lineSeparator);
            stringBuffer.append(builder.toString());
        }
        return stringBuffer.toString();
    }

    /**
     * Needs init2 to have run, since it calls getInstance. An empty path fails at once with
     * "Parameter is invalid".
     */
    public Postcard buildPostcard(String path) {
        Objects.requireNonNull(ARouterLogHolder.getInstance());
        PathReplaceService pathReplaceService = null;
        if (ViewBindings.isEmpty(path)) {
            throw new HandlerException("ARouter::Parameter is invalid!");
        }
        // When a PathReplaceService is registered, the value returned by its A() replaces path.
        // Only that value is validated and used from here on.
        PathReplaceService foundService = (PathReplaceService) getInstance().navigateByClass(PathReplaceService.class);
        if (foundService != null) {
            pathReplaceService = foundService;
        }
        if (null != pathReplaceService) {
            path = pathReplaceService.A();
        }
        // The path must start with a slash. For example, "/account/login" passes this check and
        // yields the group "account".
        if (ViewBindings.isEmpty(path) || !path.startsWith("/")) {
            throw new HandlerException("ARouter::Extract the default group failed, the path must be start with '/' and contain more than 2 '/'!");
        }
        String group;
        try {
            // The group is the text between the first slash and the next one. For "/login",
            // indexOf returns -1, so substring throws.
            group = path.substring(1, path.indexOf("/", 1));
            if (ViewBindings.isEmpty(group)) {
                throw new HandlerException("ARouter::Extract the default group failed! There's nothing between 2 '/'!");
            }
        } catch (Exception e) {
            // This catch also receives the empty-group HandlerException thrown just above, for
            // example from "//x". In both that case and the substring failure, the message is only
            // logged, group becomes null, and the check below throws "Parameter is invalid".
            ARouterLogHolder.logger.warning("Failed to extract default group! " + e.getMessage());
            group = null;
        }
        if (ViewBindings.isEmpty(path) || ViewBindings.isEmpty(group)) {
            throw new HandlerException("ARouter::Parameter is invalid!");
        }
        return new Postcard(path, group);
    }

    /**
     * Always returns null except on the bypass path, where the holder's navigate result is passed
     * back. With interceptors, that result is produced inside RouteNavigationCallback.onFound and
     * is not returned here.
     */
    public Object navigate(Context context, Postcard routeRequest, int requestCode, NavigationCallback2 navigationCallback2) {
        ARouterLogHolder holder = ARouterLogHolder.getInstance();
        Objects.requireNonNull(holder);
        PretreatmentService pretreatmentService = (PretreatmentService) getInstance().navigateByClass(PretreatmentService.class);
        // When a PretreatmentService exists and its g() returns false, nothing is routed and null
        // is returned.
        if (pretreatmentService == null || pretreatmentService.g()) {
            // A null context falls back to the application that init2 stored in
            // ARouterLogHolder.context.
            if (context == null) {
                context = ARouterLogHolder.context;
            }
            routeRequest.context = context;
            try {
                RouteCenter.complete(routeRequest);
            } catch (NoRouteFoundException e) {
                ARouterLogHolder.logger.warning(e.getMessage());
                // When the caller passed a callback, it is told the route was lost and the
                // DegradeService is skipped; only calls without a callback reach the degrade
                // service.
                if (navigationCallback2 != null) {
                    navigationCallback2.onLost(routeRequest);
                    return null;
                }
                DegradeService degradeService = (DegradeService) getInstance().navigateByClass(DegradeService.class);
                if (degradeService != null) {
                    degradeService.y(routeRequest);
                }
                return null;
            }
            // A postcard flagged to bypass interceptors is navigated at once. Otherwise the
            // interceptor service decides, calling back into RouteNavigationCallback.
            if (routeRequest.bypassInterceptors) {
                return holder.navigate(routeRequest, requestCode, navigationCallback2);
            }
            ARouterLogHolder.interceptorService.doInterceptions(routeRequest, new RouteNavigationCallback(holder, requestCode, navigationCallback2, routeRequest));
        }
        return null;
    }

    /**
     * Looks the class up by its fully qualified name, then by its simple name. It returns the
     * completed route's provider, or null when neither name is registered or completion throws
     * NoRouteFoundException, which is logged as a warning.
     */
    public Object navigateByClass(Class<?> cls) {
        Objects.requireNonNull(ARouterLogHolder.getInstance());
        try {
            Postcard routeRequest = RouteCenter.findByName(cls.getName());
            if (routeRequest == null) {
                routeRequest = RouteCenter.findByName(cls.getSimpleName());
            }
            if (routeRequest != null) {
                routeRequest.context = ARouterLogHolder.context;
                RouteCenter.complete(routeRequest);
                return routeRequest.provider;
            }
            return null;
        } catch (NoRouteFoundException e) {
            ARouterLogHolder.logger.warning(e.getMessage());
            return null;
        }
    }

    @Override
    public Object getVersion() {
        PaymentOption paymentOption = PaymentConstants.paymentOption;
        return (int) ((VersionValues) VersionFlags.INSTANCE.source.get()).value();
    }

    /**
     * Returns the value unchanged when it is zero or more. For example, (-1, "count") throws
     * IllegalArgumentException with "count cannot be negative but was: -1".
     */
    public static int checkNonNegative(int value, String name) {
        if (value >= 0) {
            return value;
        }
        StringBuilder sb = new StringBuilder(name.length() + 40);
        sb.append(name);
        sb.append(" cannot be negative but was: ");
        sb.append(value);
        throw new IllegalArgumentException(sb.toString());
    }

    /**
     * Returns the value unchanged when it is zero or more; -5 throws "distance cannot be negative
     * but was: -5".
     */
    public static long checkNonNegativeDistance(long distance) {
        if (distance >= 0) {
            return distance;
        }
        String label = String.valueOf("distance");
        StringBuilder sb = new StringBuilder(label.length() + 49);
        sb.append(label);
        sb.append(" cannot be negative but was: ");
        sb.append(distance);
        throw new IllegalArgumentException(sb.toString());
    }

    /**
     * Zero is rejected as well as negatives; 0 throws "occurrences must be positive but was: 0".
     */
    public static void checkPositive(int occurrences) {
        if (occurrences > 0) {
            return;
        }
        String label = String.valueOf("occurrences");
        StringBuilder sb = new StringBuilder(label.length() + 38);
        sb.append(label);
        sb.append(" must be positive but was: ");
        sb.append(occurrences);
        throw new IllegalArgumentException(sb.toString());
    }

    /**
     * Fails through Checks.checkState with this message when canRemove is false.
     */
    public static void checkNextCalled(boolean canRemove) {
        Checks.checkState(canRemove, "no calls to next() since the last call to remove()");
    }

    /**
     * Throws InitException until init2 has set initialized. After that, the first caller creates
     * the single instance under the class lock, and the second null check stops two racing threads
     * from both creating one.
     */
    public static Router getInstance() {
        if (initialized) {
            if (instance == null) {
                synchronized (Router.class) {
                    if (instance == null) {
                        instance = new Router();
                    }
                }
            }
            return instance;
        }
        throw new InitException("ARouter::Init::Invoke init(context) first!");
    }

    /**
     * Drops space, all control characters and every char from DEL upward; "a b\n" becomes "ab".
     * When nothing is dropped, the same String object is returned.
     */
    public static String removeNonAsciiPrintable(String content) {
        StringBuilder builder = new StringBuilder(content.length());
        boolean isDropped = false;
        for (int i = 0; i < content.length(); i++) {
            char ch = content.charAt(i);
            if (ch <= ' ' || ch >= '\u007f') {
                isDropped = true;
            } else {
                builder.append(ch);
            }
        }
        return isDropped ? builder.toString() : content;
    }

    /**
     * Keeps the printable range 32 to 126 plus tab, so "a\tb\n" becomes "a\tb". Unlike the filter
     * above, it keeps spaces. The input object is returned when nothing is dropped.
     */
    public static String removeControlChars(String content) {
        StringBuilder builder = new StringBuilder(content.length());
        boolean isDropped = false;
        for (int i = 0; i < content.length(); i++) {
            char ch = content.charAt(i);
            if ((ch > 31 && ch < 127) || ch == '\t') {
                builder.append(ch);
            } else {
                isDropped = true;
            }
        }
        return isDropped ? builder.toString() : content;
    }

    /**
     * Masks off sign extension, so -1 becomes 4294967295 and non-negative values are unchanged.
     */
    public static long toUnsignedLong(int i) {
        return i & 4294967295L;
    }

    /**
     * Sources that are already wrapped are returned as they are, so they are never wrapped twice.
     * Serializable sources get the serializable wrapper and all others get the plain one.
     */
    public static ValueSource wrapSerializable(ValueSource source) {
        if ((source instanceof ValueWrapper) || (source instanceof SerializableValueWrapper)) {
            return source;
        }
        if (source instanceof Serializable) {
            return new SerializableValueWrapper(source);
        }
        return new ValueWrapper(source);
    }

    /**
     * Uses zzd() as the buffer capacity and loop bound and zza(i) as each value. Double quote,
     * apostrophe and backslash get a backslash prefix, the control codes 7 to 13 get their letter
     * escapes, and other values outside 32 to 126 are written in octal.
     */
    public static String escapeBytes(zzje bytes) {
        StringBuilder sb = new StringBuilder(bytes.zzd());
        for (int i = 0; i < bytes.zzd(); i++) {
            int value = bytes.zza(i);
            if (value != 34) {
                if (value != 39) {
                    if (value != 92) {
                        switch (value) {
                            case 7:
                                sb.append("\\a");
                                continue;
                            case 8:
                                sb.append("\\b");
                                continue;
                            case 9:
                                sb.append("\\t");
                                continue;
                            case 10:
                                sb.append("\\n");
                                continue;
                            case 11:
                                sb.append("\\v");
                                continue;
                            case 12:
                                sb.append("\\f");
                                continue;
                            case 13:
                                sb.append("\\r");
                                continue;
                        }
                        // Non-printable bytes are written as three-digit octal escapes.
                        if (value < 32 || value > 126) {
                            // Each digit is taken from the value's bit groups; 200 gives digits 3,
                            // 1 and 0, written as "\310".
                            sb.append('\\');
                            sb.append((char) (((value >>> 6) & 3) + 48));
                            sb.append((char) (((value >>> 3) & 7) + 48));
                            value = (value & 7) + 48;
                        }
                        sb.append((char) value);
                    } else {
                        sb.append("\\\\");
                    }
                } else {
                    sb.append("\\'");
                }
            } else {
                sb.append("\\\"");
            }
        }
        return sb.toString();
    }

    /**
     * Needs init2 to have run. The AutowiredService is looked up by its fixed path on every call,
     * and nothing happens when it resolves to null.
     */
    public void autowire(Object target) {
        SdkState sdkState = ARouterLogHolder.logger;
        AutowiredService autowiredService = (AutowiredService) getInstance().buildPostcard("/arouter/service/autowired").navigation();
        if (autowiredService != null) {
            autowiredService.autowire(target);
        }
    }

    @Override
    public Object createSet() {
        return new LinkedHashSet();
    }

    /**
     * The key is checked first, so when both are null the message is "null key in entry:
     * null=null".
     */
    public static void checkNotNullEntry(Object key, Object value) {
        if (key == null) {
            String valueString = String.valueOf(value);
            StringBuilder sb = new StringBuilder(valueString.length() + 24);
            sb.append("null key in entry: null=");
            sb.append(valueString);
            throw new NullPointerException(sb.toString());
        } else if (value == null) {
            String keyString = String.valueOf(key);
            throw new NullPointerException(Concat.join(keyString.length() + 26, "null value in entry: ", keyString, "=null"));
        }
    }

    /**
     * Returns a ResolvableApiException when the status's d field is non-null, otherwise a plain
     * ApiException.
     */
    public static ApiException toApiException(Status status) {
        return status.d != null ? new ResolvableApiException(status) : new ApiException(status);
    }

    /**
     * Styles 0 to 3 follow java.text.DateFormat's FULL, LONG, MEDIUM and SHORT. For example, (2,
     * 3) gives "MMM d, yyyy h:mm a". Any other style throws IllegalArgumentException, and
     * Locale.US is always used.
     */
    public static DateFormat getDateFormat(int dateStyle, int timeStyle) {
        String datePattern;
        StringBuilder sb = new StringBuilder();
        if (dateStyle == 0) {
            datePattern = "EEEE, MMMM d, yyyy";
        } else if (dateStyle == 1) {
            datePattern = "MMMM d, yyyy";
        } else if (dateStyle == 2) {
            datePattern = "MMM d, yyyy";
        } else if (dateStyle == 3) {
            datePattern = "M/d/yy";
        } else {
            throw new IllegalArgumentException(NumberOps.concat("Unknown DateFormat style: ", dateStyle));
        }
        StringBuilder append = sb.append(datePattern).append(" ");
        String timePattern;
        // Full and long time styles share one pattern that includes the zone. Medium drops the
        // zone, and short also drops the seconds.
        if (timeStyle == 0 || timeStyle == 1) {
            timePattern = "h:mm:ss a z";
        } else if (timeStyle != 2) {
            if (timeStyle != 3) {
                throw new IllegalArgumentException(NumberOps.concat("Unknown DateFormat style: ", timeStyle));
            }
            timePattern = "h:mm a";
        } else {
            timePattern = "h:mm:ss a";
        }
        String pattern = append.append(timePattern).toString();
        return new SimpleDateFormat(pattern, Locale.US);
    }
}
