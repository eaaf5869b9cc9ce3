package app.payment.client;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

import app.payment.core.PaymentConstants;

/**
 * Hands out the current payment value through one shared supplier.
 */
public final class PaymentClient {

  public static final Supplier<PaymentClient> supplier = Suppliers.ofInstance(new PaymentClient());

  /**
   * The payment option in use at call time.
   */
  public Object value() {
    return PaymentConstants.option;
  }
}
