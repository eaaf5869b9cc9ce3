/*
 * Binds a panel layout with a LinearLayout root and seven required children to public fields. The
 * panel can be used on its own through inflate, and FragmentVoucherPurchaseBinding also calls this
 * bind on an included view, so missing children inside that included panel are reported from here.
 * bind checks the children in order and throws a NullPointerException naming the first one that is
 * absent.
 */
package com.talrivex.client.intl.voucher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrivex.client.i.R;
import com.talrivex.client.platform.text.MediumBoldTextView;

/**
 * Only bind creates instances, so every field is non-null and assigned once.
 */
public final class ViewVoucherCheckoutInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView agreement;

  /**
   * Typed as a TextView, so any TextView subclass at btn_checkout satisfies the lookup.
   */
  @NonNull
  public final TextView btnCheckout;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final LinearLayout llRuleUserAgreement;

  @NonNull
  public final MediumBoldTextView tvStrOrderTotal;

  @NonNull
  public final TextView tvTotalPriceOrigin;

  @NonNull
  public final TextView tvTotalPriceReal;

  private ViewVoucherCheckoutInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView agreement,
      @NonNull TextView btnCheckout, @NonNull CheckBox checkbox,
      @NonNull LinearLayout llRuleUserAgreement, @NonNull MediumBoldTextView tvStrOrderTotal,
      @NonNull TextView tvTotalPriceOrigin, @NonNull TextView tvTotalPriceReal) {
    this.rootView = rootView;
    this.agreement = agreement;
    this.btnCheckout = btnCheckout;
    this.checkbox = checkbox;
    this.llRuleUserAgreement = llRuleUserAgreement;
    this.tvStrOrderTotal = tvStrOrderTotal;
    this.tvTotalPriceOrigin = tvTotalPriceOrigin;
    this.tvTotalPriceReal = tvTotalPriceReal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVoucherCheckoutInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the panel is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVoucherCheckoutInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attach so that inflate returns the panel's root instead of parent.
    View root = inflater.inflate(R.layout.view_voucher_checkout_info, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVoucherCheckoutInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The first lookup that finds nothing ends the block with its id still in id, which is what
    // the error path reports.
    missingId: {
      id = R.id.agreement;
      TextView agreement = ViewBindings.findChildViewById(rootView, id);
      if (agreement == null) {
        break missingId;
      }

      id = R.id.btn_checkout;
      TextView btnCheckout = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckout == null) {
        break missingId;
      }

      // The checkbox id comes from com.quamera.nofsdk.R, not from the app's R.id, so the layout has to use
      // that library's id or this lookup returns null.
      id = com.quamera.nofsdk.R.id.checkbox;
      // The view found must be a CheckBox or a subclass, or the assignment throws
      // ClassCastException.
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.ll_rule_user_agreement;
      LinearLayout llRuleUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (llRuleUserAgreement == null) {
        break missingId;
      }

      id = R.id.tv_str_order_total;
      MediumBoldTextView tvStrOrderTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvStrOrderTotal == null) {
        break missingId;
      }

      id = R.id.tv_total_price_origin;
      TextView tvTotalPriceOrigin = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPriceOrigin == null) {
        break missingId;
      }

      id = R.id.tv_total_price_real;
      TextView tvTotalPriceReal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPriceReal == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout; when bound as vCheckout, the
      // included view itself must be that LinearLayout.
      return new ViewVoucherCheckoutInfoBinding((LinearLayout) rootView, agreement, btnCheckout,
          checkbox, llRuleUserAgreement, tvStrOrderTotal, tvTotalPriceOrigin, tvTotalPriceReal);
    }
    // The message names the first missing id in lookup order, for example one ending in
    // id/tv_total_price_real when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
