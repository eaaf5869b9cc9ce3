/*
 * Holds the fixed JSON pieces of a Google Pay request: a base object with API version 2.0, the
 * allowed card networks and the allowed authentication methods. Each static block builds its value
 * inside a try/catch that passes any failure to rethrow, so a checked JSONException can leave the
 * static initializer without being declared. cardPaymentMethod then combines the two shared arrays
 * into one CARD payment-method object.
 */
package app.payment.strategy;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GooglePayRequests {

  @NotNull
  public static final GooglePayRequests INSTANCE = null;

  @NotNull
  public static final JSONObject baseRequest;
  static {
    try {
      baseRequest = new JSONObject();
      baseRequest.put("apiVersion", 2);
      baseRequest.put("apiVersionMinor", 0);
    } catch (Throwable tr) {
      // rethrow itself always throws; its RuntimeException return type only lets this throw
      // statement end the block for the compiler.
      throw rethrow(tr);
    }
  }

  @NotNull
  public static final JSONArray allowedCardNetworks;
  static {
    try {
      allowedCardNetworks = new JSONArray(CollectionsKt.listOf(new String[]{"MASTERCARD", "VISA", "AMEX", "DISCOVER", "JCB"}));
    } catch (Throwable tr) {
      throw rethrow(tr);
    }
  }

  @NotNull
  public static final JSONArray allowedAuthMethods;
  static {
    try {
      allowedAuthMethods = new JSONArray(CollectionsKt.listOf("PAN_ONLY"));
    } catch (Throwable tr) {
      throw rethrow(tr);
    }
  }

  private GooglePayRequests() { }

  @NotNull
  public static final JSONObject cardPaymentMethod() throws JSONException {
    JSONObject parameters = new JSONObject();
    // Both arrays are the shared static instances, so every returned object refers to the same two
    // arrays.
    parameters.put("allowedAuthMethods", GooglePayRequests.allowedAuthMethods);
    parameters.put("allowedCardNetworks", GooglePayRequests.allowedCardNetworks);

    JSONObject cardPaymentMethod = new JSONObject();
    cardPaymentMethod.put("type", "CARD");
    cardPaymentMethod.put("parameters", parameters);

    return cardPaymentMethod;
  }

  // Rethrows the given throwable unchanged without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased at run time, so the original throwable goes out unchanged and a
    // checked exception passes the compiler's checks.
    throw (T) thrown;
  }
}
