/*
 * Binds the view_order_list_button layout, whose root must be a LinearLayout, to six text views.
 * The inflate overloads inflate the layout and pass it to bind. bind looks up delete_order,
 * order_again, order_comment, order_invoice, order_pay and order_qr_code in that order. It returns
 * a binding with every field set, or throws naming the first id it could not find.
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

public final class ViewOrderListButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deleteOrder;

  @NonNull
  public final TextView orderAgain;

  @NonNull
  public final TextView orderComment;

  @NonNull
  public final TextView orderInvoice;

  @NonNull
  public final TextView orderPay;

  @NonNull
  public final TextView orderQrCode;

  /**
   * Only bind calls this, after each of the six lookups returned a view.
   */
  private ViewOrderListButtonBinding(@NonNull LinearLayout rootView,
      @NonNull TextView deleteOrder, @NonNull TextView orderAgain,
      @NonNull TextView orderComment, @NonNull TextView orderInvoice, @NonNull TextView orderPay,
      @NonNull TextView orderQrCode) {
    this.rootView = rootView;
    this.deleteOrder = deleteOrder;
    this.orderAgain = orderAgain;
    this.orderComment = orderComment;
    this.orderInvoice = orderInvoice;
    this.orderPay = orderPay;
    this.orderQrCode = orderQrCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderListButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, any layout_ attributes on the root go unused and the view is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderListButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here. When attachToParent is true, addView
    // below attaches the root, so the parent must then be non-null.
    View root = inflater.inflate(R.layout.view_order_list_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderListButtonBinding bind(@NonNull View rootView) {
    // Leaves the block on the first missing view; id then names that view.
    int id;
    missingId:
    {
      id = R.id.delete_order;
      TextView deleteOrder = ViewBindings.findChildViewById(rootView, id);
      if (deleteOrder == null) {
        break missingId;
      }

      id = R.id.order_again;
      TextView orderAgain = ViewBindings.findChildViewById(rootView, id);
      if (orderAgain == null) {
        break missingId;
      }

      id = R.id.order_comment;
      TextView orderComment = ViewBindings.findChildViewById(rootView, id);
      if (orderComment == null) {
        break missingId;
      }

      id = R.id.order_invoice;
      TextView orderInvoice = ViewBindings.findChildViewById(rootView, id);
      if (orderInvoice == null) {
        break missingId;
      }

      id = R.id.order_pay;
      TextView orderPay = ViewBindings.findChildViewById(rootView, id);
      if (orderPay == null) {
        break missingId;
      }

      id = R.id.order_qr_code;
      TextView orderQrCode = ViewBindings.findChildViewById(rootView, id);
      if (orderQrCode == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new ViewOrderListButtonBinding((LinearLayout) rootView, deleteOrder, orderAgain,
          orderComment, orderInvoice, orderPay, orderQrCode);
    }
    // Example: with delete_order present but order_again absent, the message names order_again,
    // whether or not later ids are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
