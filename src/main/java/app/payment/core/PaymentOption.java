package app.payment.core;

/**
 * A payment option; {@link PaymentConstants#option} holds the current one.
 */
public final class PaymentOption {
}
