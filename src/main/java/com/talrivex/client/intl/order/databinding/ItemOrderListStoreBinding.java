/*
 * Wraps the item_order_list_store layout, whose root is a LinearLayout, and holds typed references
 * to its ten child views that have ids. Callers get an instance from one of the inflate overloads,
 * which build the view tree and pass it to bind, or from bind directly on a tree they already
 * have. bind looks up every child first, in a fixed order, so a binding it returns never holds a
 * null reference. If an id cannot be found, bind stops and throws a NullPointerException naming
 * that id. The fields are final and set once in the private constructor, so a binding matches one
 * view tree for its whole life.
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

/**
 * order_list页面中的子列表单栏的视图
 */

public final class ItemOrderListStoreBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the given root to LinearLayout, so the
   * layout's top element must be one, or a ClassCastException results.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout goodsList;

  @NonNull
  public final TextView orderAddress;

  /**
   * The order_button element must be an OrderListButtonView or a subclass, because any other view
   * type under that id fails the assignment in bind with a ClassCastException.
   */
  @NonNull
  public final OrderListButtonView orderButton;

  @NonNull
  public final TextView orderGoodsSize;

  @NonNull
  public final ConstraintLayout orderListItem;

  @NonNull
  public final TextView orderPrice;

  @NonNull
  public final TextView orderStatus;

  @NonNull
  public final TextView orderSurplusTime;

  @NonNull
  public final TextView orderTime;

  @NonNull
  public final TextView orderType;

  /**
   * Private, so only bind creates instances, and only after every lookup has succeeded.
   */
  private ItemOrderListStoreBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout goodsList, @NonNull TextView orderAddress,
      @NonNull OrderListButtonView orderButton, @NonNull TextView orderGoodsSize,
      @NonNull ConstraintLayout orderListItem, @NonNull TextView orderPrice,
      @NonNull TextView orderStatus, @NonNull TextView orderSurplusTime,
      @NonNull TextView orderTime, @NonNull TextView orderType) {
    this.rootView = rootView;
    this.goodsList = goodsList;
    this.orderAddress = orderAddress;
    this.orderButton = orderButton;
    this.orderGoodsSize = orderGoodsSize;
    this.orderListItem = orderListItem;
    this.orderPrice = orderPrice;
    this.orderStatus = orderStatus;
    this.orderSurplusTime = orderSurplusTime;
    this.orderTime = orderTime;
    this.orderType = orderType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderListStoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderListStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use parent for the root's layout params without
    // adding the root to it. The add happens below only when asked, so attachToParent true needs a
    // non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.item_order_list_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderListStoreBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The lookups run in the listed order, and that order decides which id is reported: if both
      // goods_list and order_type are absent, the message names goods_list.
      id = R.id.goods_list;
      LinearLayout goodsList = ViewBindings.findChildViewById(rootView, id);
      if (goodsList == null) {
        break missingId;
      }

      id = R.id.order_address;
      TextView orderAddress = ViewBindings.findChildViewById(rootView, id);
      if (orderAddress == null) {
        break missingId;
      }

      id = R.id.order_button;
      OrderListButtonView orderButton = ViewBindings.findChildViewById(rootView, id);
      if (orderButton == null) {
        break missingId;
      }

      id = R.id.order_goods_size;
      TextView orderGoodsSize = ViewBindings.findChildViewById(rootView, id);
      if (orderGoodsSize == null) {
        break missingId;
      }

      id = R.id.order_list_item;
      ConstraintLayout orderListItem = ViewBindings.findChildViewById(rootView, id);
      if (orderListItem == null) {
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

      id = R.id.order_type;
      TextView orderType = ViewBindings.findChildViewById(rootView, id);
      if (orderType == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null views.
      return new ItemOrderListStoreBinding((LinearLayout) rootView, goodsList, orderAddress,
          orderButton, orderGoodsSize, orderListItem, orderPrice, orderStatus, orderSurplusTime,
          orderTime, orderType);
    }
    // getResourceName turns the numeric id into a readable name of the form package:type/entry for
    // the message. The exception type is NullPointerException, even though nothing was
    // dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
