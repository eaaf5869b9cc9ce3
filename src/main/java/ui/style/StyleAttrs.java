/*
 * Holds arrays of style attribute ids for custom views, and one shared instance that acts as both
 * a Guava Supplier and a javax.inject Provider. get asks PaymentClient.supplier for its current
 * result each time and returns that result's value().
 */
package ui.style;

import com.talrivex.client.i.R;

import app.payment.client.PaymentClient;
import app.payment.core.PaymentConstants;
import app.payment.core.PaymentOption;
import com.google.common.base.Supplier;
import javax.inject.Provider;

public final class StyleAttrs implements Supplier, Provider {

  public static final StyleAttrs INSTANCE = new StyleAttrs();

  public static final int[] ratioRadiusAttrs = new int[] { R.attr.ui_heightRatio, R.attr.ui_radius };
  public static final int[] colorRadiusTypeAttrs = new int[] { android.R.attr.textColor, R.attr.uiColor, R.attr.uiRadius, R.attr.uiType };
  public static final int[] leftRightIconAttrs = new int[] { R.attr.uiLeftIcon, R.attr.uiLeftTitle, R.attr.uiRightIcon, R.attr.uiRightTextColor, R.attr.uiRightTitle, R.attr.uiShowBottomLine, R.attr.uiShowRightIcon };

  @Override
  public Object get() {
    PaymentOption option = PaymentConstants.option;
    // Nothing is cached here, so each call reflects the supplier's current state.
    return PaymentClient.supplier.get().value();
  }
}
