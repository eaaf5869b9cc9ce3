/*
 * Binds the view_order_list_tab layout, whose root must be a LinearLayout, to two tabs. Each tab
 * has a LinearLayout container, a plain View line and a TextView label. Both inflate overloads end
 * in bind, which checks the coupon tab's three ids and then the store tab's three. bind builds the
 * binding only when all six exist and otherwise throws for the first missing id, so a returned
 * instance has no null field.
 */
package com.talrivex.client.intl.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrivex.client.i.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class ViewOrderListTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout tabCouponOrder;

  /**
   * Held as a plain View, so any widget type with this id satisfies the lookup.
   */
  @NonNull
  public final View tabCouponOrderLine;

  @NonNull
  public final TextView tabCouponOrderText;

  @NonNull
  public final LinearLayout tabStoreOrder;

  @NonNull
  public final View tabStoreOrderLine;

  @NonNull
  public final TextView tabStoreOrderText;

  private ViewOrderListTabBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout tabCouponOrder, @NonNull View tabCouponOrderLine,
      @NonNull TextView tabCouponOrderText, @NonNull LinearLayout tabStoreOrder,
      @NonNull View tabStoreOrderLine, @NonNull TextView tabStoreOrderText) {
    this.rootView = rootView;
    this.tabCouponOrder = tabCouponOrder;
    this.tabCouponOrderLine = tabCouponOrderLine;
    this.tabCouponOrderText = tabCouponOrderText;
    this.tabStoreOrder = tabStoreOrder;
    this.tabStoreOrderLine = tabStoreOrderLine;
    this.tabStoreOrderText = tabStoreOrderText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderListTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderListTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; attaching happens via addView, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_order_list_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderListTabBinding bind(@NonNull View rootView) {
    // Leaves the block on the first missing view; id then names that view.
    int id;
    missingId:
    {
      id = R.id.tab_coupon_order;
      // A view with this id that is not a LinearLayout fails with a ClassCastException at this
      // assignment, because the lookup's result type is taken from the variable.
      LinearLayout tabCouponOrder = ViewBindings.findChildViewById(rootView, id);
      if (tabCouponOrder == null) {
        break missingId;
      }

      id = R.id.tab_coupon_order_line;
      // Declared as View, so no cast can fail here; only the view's absence stops the binding.
      View tabCouponOrderLine = ViewBindings.findChildViewById(rootView, id);
      if (tabCouponOrderLine == null) {
        break missingId;
      }

      id = R.id.tab_coupon_order_text;
      TextView tabCouponOrderText = ViewBindings.findChildViewById(rootView, id);
      if (tabCouponOrderText == null) {
        break missingId;
      }

      id = R.id.tab_store_order;
      LinearLayout tabStoreOrder = ViewBindings.findChildViewById(rootView, id);
      if (tabStoreOrder == null) {
        break missingId;
      }

      id = R.id.tab_store_order_line;
      View tabStoreOrderLine = ViewBindings.findChildViewById(rootView, id);
      if (tabStoreOrderLine == null) {
        break missingId;
      }

      id = R.id.tab_store_order_text;
      TextView tabStoreOrderText = ViewBindings.findChildViewById(rootView, id);
      if (tabStoreOrderText == null) {
        break missingId;
      }

      // The root view must be a LinearLayout for this cast to succeed.
      return new ViewOrderListTabBinding((LinearLayout) rootView, tabCouponOrder,
          tabCouponOrderLine, tabCouponOrderText, tabStoreOrder, tabStoreOrderLine,
          tabStoreOrderText);
    }
    // Example: if all three coupon-tab views exist but tab_store_order does not, id holds
    // R.id.tab_store_order and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
