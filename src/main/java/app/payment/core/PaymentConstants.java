package app.payment.core;

/**
 * The payment option in use now; null until one is chosen.
 */
public final class PaymentConstants {

  public static PaymentOption option;
}
