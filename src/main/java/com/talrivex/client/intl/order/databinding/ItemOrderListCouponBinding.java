/*
 * Connects the coupon order-list row layout to twelve typed child views under a LinearLayout root.
 * inflate creates the row from the layout resource and passes its root to bind. bind resolves
 * every child by id in a fixed order and throws as soon as one is missing, naming the missing id.
 * The fields cover the top and bottom divider views, an OrderListButtonView, a LinearLayout
 * container for coupon goods, a ConstraintLayout, and seven TextViews for order number, count,
 * title, price, status, remaining time and time.
 */
package com.talrivex.client.intl.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talrivex.client.i.R;
import com.talrivex.client.intl.order.view.OrderListButtonView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class ItemOrderListCouponBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final OrderListButtonView buttonView;

  @NonNull
  public final LinearLayout couponGoods;

  @NonNull
  public final ConstraintLayout itemView;

  @NonNull
  public final TextView orderNo;

  @NonNull
  public final TextView orderNum;

  @NonNull
  public final TextView orderNumberTitle;

  @NonNull
  public final TextView orderPrice;

  @NonNull
  public final TextView orderStatus;

  @NonNull
  public final TextView orderSurplusTime;

  @NonNull
  public final TextView orderTime;

  @NonNull
  public final View topLine;

  private ItemOrderListCouponBinding(@NonNull LinearLayout rootView, @NonNull View bottomLine,
      @NonNull OrderListButtonView buttonView, @NonNull LinearLayout couponGoods,
      @NonNull ConstraintLayout itemView, @NonNull TextView orderNo, @NonNull TextView orderNum,
      @NonNull TextView orderNumberTitle, @NonNull TextView orderPrice,
      @NonNull TextView orderStatus, @NonNull TextView orderSurplusTime,
      @NonNull TextView orderTime, @NonNull View topLine) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.buttonView = buttonView;
    this.couponGoods = couponGoods;
    this.itemView = itemView;
    this.orderNo = orderNo;
    this.orderNum = orderNum;
    this.orderNumberTitle = orderNumberTitle;
    this.orderPrice = orderPrice;
    this.orderStatus = orderStatus;
    this.orderSurplusTime = orderSurplusTime;
    this.orderTime = orderTime;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderListCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the row root keeps only the layout params its
    // own layout declares.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderListCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the returned view is this row's root. A non-null parent
    // still supplies its layout params.
    View root = inflater.inflate(R.layout.item_order_list_coupon, parent, false);
    // Callers asking to attach must supply a non-null parent, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderListCouponBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labelled block, so all twelve checks share the single
    // error path below it.
    missingId: {
      id = R.id.bottom_line;
      // findChildViewById looks only among descendants of rootView and returns null for an id no
      // descendant carries.
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.button_view;
      // The found view must be an OrderListButtonView for this assignment to succeed.
      OrderListButtonView buttonView = ViewBindings.findChildViewById(rootView, id);
      if (buttonView == null) {
        break missingId;
      }

      id = R.id.coupon_goods;
      // coupon_goods must be a LinearLayout in the layout; a different class fails the assignment
      // with ClassCastException.
      LinearLayout couponGoods = ViewBindings.findChildViewById(rootView, id);
      if (couponGoods == null) {
        break missingId;
      }

      id = R.id.item_view;
      // itemView is the child found by item_view, a separate view from the LinearLayout returned
      // by getRoot().
      ConstraintLayout itemView = ViewBindings.findChildViewById(rootView, id);
      if (itemView == null) {
        break missingId;
      }

      id = R.id.order_no;
      TextView orderNo = ViewBindings.findChildViewById(rootView, id);
      if (orderNo == null) {
        break missingId;
      }

      id = R.id.order_num;
      TextView orderNum = ViewBindings.findChildViewById(rootView, id);
      if (orderNum == null) {
        break missingId;
      }

      id = R.id.order_number_title;
      TextView orderNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (orderNumberTitle == null) {
        break missingId;
      }

      id = R.id.order_price;
      TextView orderPrice = ViewBindings.findChildViewById(rootView, id);
      if (orderPrice == null) {
        break missingId;
      }

      id = R.id.order_status;
      TextView orderStatus = ViewBindings.findChildViewById(rootView, id);
      if (orderStatus == null) {
        break missingId;
      }

      id = R.id.order_surplus_time;
      TextView orderSurplusTime = ViewBindings.findChildViewById(rootView, id);
      if (orderSurplusTime == null) {
        break missingId;
      }

      id = R.id.order_time;
      TextView orderTime = ViewBindings.findChildViewById(rootView, id);
      if (orderTime == null) {
        break missingId;
      }

      id = R.id.top_line;
      // top_line is checked last, so passing this check means all twelve children exist.
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type makes this cast throw
      // ClassCastException.
      return new ItemOrderListCouponBinding((LinearLayout) rootView, bottomLine, buttonView,
          couponGoods, itemView, orderNo, orderNum, orderNumberTitle, orderPrice, orderStatus,
          orderSurplusTime, orderTime, topLine);
    }
    // id is the first id whose lookup returned null. For example, if the first four children
    // resolve but order_no does not, the message names order_no even when later ids are also
    // missing. An id these resources do not know makes getResourceName throw
    // Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
