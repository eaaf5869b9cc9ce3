/*
 * Binds the payment selection screen's layout to typed view references. inflate loads
 * activity_payment_select and hands the root to bind, which looks up each of the ten required
 * child views by id and only then calls the private constructor, so every public field is non-null
 * once an instance exists. The root is held as a ConstraintLayout and returned by getRoot. A
 * layout lacking any required id makes bind throw instead of returning a partial binding.
 */
package com.talrivex.client.intl.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talrivex.client.i.R;
import com.talrivex.client.platform.text.MediumBoldTextView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class ActivityPaymentSelectBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnActionCheckout;

  @NonNull
  public final LinearLayout llBoundPaymentList;

  @NonNull
  public final LinearLayout llBoundPaymentListContainer;

  @NonNull
  public final LinearLayout llOtherPaymentList;

  @NonNull
  public final LinearLayout llOtherPaymentListContainer;

  @NonNull
  public final RelativeLayout rlAddPayment;

  @NonNull
  public final ScrollView svContainer;

  @NonNull
  public final MediumBoldTextView tvAddPaymentTitle;

  @NonNull
  public final MediumBoldTextView tvBoundPaymentTitle;

  @NonNull
  public final MediumBoldTextView tvOtherPaymentTitle;

  /**
   * Private, so bind is the only way to build an instance; it receives views already checked for
   * null and just stores them.
   */
  private ActivityPaymentSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnActionCheckout, @NonNull LinearLayout llBoundPaymentList,
      @NonNull LinearLayout llBoundPaymentListContainer, @NonNull LinearLayout llOtherPaymentList,
      @NonNull LinearLayout llOtherPaymentListContainer, @NonNull RelativeLayout rlAddPayment,
      @NonNull ScrollView svContainer, @NonNull MediumBoldTextView tvAddPaymentTitle,
      @NonNull MediumBoldTextView tvBoundPaymentTitle,
      @NonNull MediumBoldTextView tvOtherPaymentTitle) {
    this.rootView = rootView;
    this.btnActionCheckout = btnActionCheckout;
    this.llBoundPaymentList = llBoundPaymentList;
    this.llBoundPaymentListContainer = llBoundPaymentListContainer;
    this.llOtherPaymentList = llOtherPaymentList;
    this.llOtherPaymentListContainer = llOtherPaymentListContainer;
    this.rlAddPayment = rlAddPayment;
    this.svContainer = svContainer;
    this.tvAddPaymentTitle = tvAddPaymentTitle;
    this.tvBoundPaymentTitle = tvBoundPaymentTitle;
    this.tvOtherPaymentTitle = tvOtherPaymentTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // container; the caller must place getRoot() in a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching so that LayoutInflater returns the layout's own root
    // rather than the parent; a non-null parent is still used to build layout params for that
    // root.
    View root = inflater.inflate(R.layout.activity_payment_select, parent, false);
    // Attaching by hand afterwards keeps the binding rooted at the inflated view; when
    // attachToParent is true the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A labelled block: a failed lookup breaks out with id still holding the id that failed, which
    // skips the constructor and falls through to the exception below. Lookups run in a fixed
    // order, so if both btn_action_checkout and sv_container were absent only btn_action_checkout
    // would be reported.
    missingId: {
      id = R.id.btn_action_checkout;
      // findChildViewById searches the root's children rather than the root itself, and its result
      // is cast to the declared type on assignment, so a view of another class under this id fails
      // with ClassCastException rather than the missing-view message.
      TextView btnActionCheckout = ViewBindings.findChildViewById(rootView, id);
      if (btnActionCheckout == null) {
        break missingId;
      }

      id = R.id.ll_bound_payment_list;
      LinearLayout llBoundPaymentList = ViewBindings.findChildViewById(rootView, id);
      if (llBoundPaymentList == null) {
        break missingId;
      }

      id = R.id.ll_bound_payment_list_container;
      LinearLayout llBoundPaymentListContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBoundPaymentListContainer == null) {
        break missingId;
      }

      id = R.id.ll_other_payment_list;
      LinearLayout llOtherPaymentList = ViewBindings.findChildViewById(rootView, id);
      if (llOtherPaymentList == null) {
        break missingId;
      }

      id = R.id.ll_other_payment_list_container;
      LinearLayout llOtherPaymentListContainer = ViewBindings.findChildViewById(rootView, id);
      if (llOtherPaymentListContainer == null) {
        break missingId;
      }

      id = R.id.rl_add_payment;
      RelativeLayout rlAddPayment = ViewBindings.findChildViewById(rootView, id);
      if (rlAddPayment == null) {
        break missingId;
      }

      id = R.id.sv_container;
      ScrollView svContainer = ViewBindings.findChildViewById(rootView, id);
      if (svContainer == null) {
        break missingId;
      }

      id = R.id.tv_add_payment_title;
      MediumBoldTextView tvAddPaymentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAddPaymentTitle == null) {
        break missingId;
      }

      id = R.id.tv_bound_payment_title;
      MediumBoldTextView tvBoundPaymentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBoundPaymentTitle == null) {
        break missingId;
      }

      id = R.id.tv_other_payment_title;
      MediumBoldTextView tvOtherPaymentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherPaymentTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; any other type fails
      // here with ClassCastException even after every lookup has passed.
      return new ActivityPaymentSelectBinding((ConstraintLayout) rootView, btnActionCheckout,
          llBoundPaymentList, llBoundPaymentListContainer, llOtherPaymentList,
          llOtherPaymentListContainer, rlAddPayment, svContainer, tvAddPaymentTitle,
          tvBoundPaymentTitle, tvOtherPaymentTitle);
    }
    // getResourceName turns the numeric id back into its full package:type/entry name, so the
    // message names the layout id, for example one ending in id/sv_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
