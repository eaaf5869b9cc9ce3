/*
 * Binds the view_voucher_pay_info layout, a LinearLayout root with a payment type row and related
 * text and icons. Each inflate overload passes the new root to bind, which finds six views in a
 * fixed order, from cl_pay_type through tv_str_pay_title. It builds the binding only when every
 * lookup succeeds, so all public fields are non-null; the first failed lookup ends the search and
 * is reported by resource name.
 */
package com.talrivex.client.intl.voucher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talrivex.client.i.R;
import com.talrivex.client.platform.text.MediumBoldTextView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class ViewVoucherPayInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A ConstraintLayout that is itself found below the root; ivPayType and tvPayType are looked up
   * from the root too, not from inside this container.
   */
  @NonNull
  public final ConstraintLayout clPayType;

  @NonNull
  public final ImageView ivPayNav;

  @NonNull
  public final ImageView ivPayType;

  @NonNull
  public final TextView tvPayType;

  @NonNull
  public final TextView tvPaymentDesc;

  @NonNull
  public final MediumBoldTextView tvStrPayTitle;

  private ViewVoucherPayInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clPayType, @NonNull ImageView ivPayNav,
      @NonNull ImageView ivPayType, @NonNull TextView tvPayType, @NonNull TextView tvPaymentDesc,
      @NonNull MediumBoldTextView tvStrPayTitle) {
    this.rootView = rootView;
    this.clPayType = clPayType;
    this.ivPayNav = ivPayNav;
    this.ivPayType = ivPayType;
    this.tvPayType = tvPayType;
    this.tvPaymentDesc = tvPaymentDesc;
    this.tvStrPayTitle = tvStrPayTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVoucherPayInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVoucherPayInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the parent only shapes LayoutParams; attaching with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_voucher_pay_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVoucherPayInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each null result jumps to the throw after this block, so later lookups are skipped; with
    // both iv_pay_nav and tv_payment_desc absent, only iv_pay_nav is reported.
    missingId: {
      id = R.id.cl_pay_type;
      ConstraintLayout clPayType = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clPayType == null) {
        break missingId;
      }

      id = R.id.iv_pay_nav;
      ImageView ivPayNav = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPayNav == null) {
        break missingId;
      }

      id = R.id.iv_pay_type;
      ImageView ivPayType = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPayType == null) {
        break missingId;
      }

      id = R.id.tv_pay_type;
      TextView tvPayType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPayType == null) {
        break missingId;
      }

      id = R.id.tv_payment_desc;
      TextView tvPaymentDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentDesc == null) {
        break missingId;
      }

      id = R.id.tv_str_pay_title;
      MediumBoldTextView tvStrPayTitle = (MediumBoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStrPayTitle == null) {
        break missingId;
      }

      // Reached only after all six lookups returned non-null; the cast throws ClassCastException
      // if the root is not a LinearLayout.
      return new ViewVoucherPayInfoBinding((LinearLayout) rootView, clPayType, ivPayNav, ivPayType,
          tvPayType, tvPaymentDesc, tvStrPayTitle);
    }
    // Turns the integer id of the failed lookup into its package:type/name form for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
