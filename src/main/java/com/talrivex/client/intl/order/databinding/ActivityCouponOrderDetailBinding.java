/*
 * Binds the coupon order detail layout to typed fields, including several custom order detail
 * views, a goods container and a refresh layout. The inflate overloads build the layout and pass
 * its root to bind. bind looks up thirteen child views by id in a fixed order and either returns
 * an instance holding all of them or throws for the first one that is absent. All fields are final
 * and set once, so a binding never changes which views it refers to.
 */
package com.talrivex.client.intl.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.talrivex.client.i.R;
import com.talrivex.client.intl.order.view.OrderDetailButtonView;
import com.talrivex.client.intl.order.view.OrderDetailFormView;
import com.talrivex.client.intl.order.view.OrderDetailRefundView;
import com.talrivex.client.intl.order.view.OrderDetailTimeView;
import com.talrivex.client.intl.order.view.OrderTotalView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class ActivityCouponOrderDetailBinding implements ViewBinding {
  /**
   * Held as a LinearLayout because bind casts the root to that type, so the layout's top-level
   * element must be a LinearLayout or a subclass.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView detailGoodsOrderNo;

  /**
   * A custom view type; the cast in bind needs the layout element with this id to be this class or
   * a subclass, or a ClassCastException is thrown instead of the missing-view error.
   */
  @NonNull
  public final OrderDetailFormView detailGstFee;

  @NonNull
  public final TextView detailOrderSummary;

  @NonNull
  public final LinearLayoutCompat goodsList;

  @NonNull
  public final LinearLayout goodsView;

  @NonNull
  public final OrderDetailButtonView moreButton;

  @NonNull
  public final OrderDetailRefundView orderRefund;

  @NonNull
  public final TextView orderStatusText;

  @NonNull
  public final TextView orderStatusTitle;

  @NonNull
  public final OrderDetailTimeView orderTimeView;

  @NonNull
  public final TextView orderTipTime;

  @NonNull
  public final OrderTotalView orderTotal;

  /**
   * The root is a LinearLayout, so this refresh layout is bound as a view found by id within the
   * root, not as the root itself.
   */
  @NonNull
  public final SmartRefreshLayout refresh;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private ActivityCouponOrderDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView detailGoodsOrderNo, @NonNull OrderDetailFormView detailGstFee,
      @NonNull TextView detailOrderSummary, @NonNull LinearLayoutCompat goodsList,
      @NonNull LinearLayout goodsView, @NonNull OrderDetailButtonView moreButton,
      @NonNull OrderDetailRefundView orderRefund, @NonNull TextView orderStatusText,
      @NonNull TextView orderStatusTitle, @NonNull OrderDetailTimeView orderTimeView,
      @NonNull TextView orderTipTime, @NonNull OrderTotalView orderTotal,
      @NonNull SmartRefreshLayout refresh) {
    this.rootView = rootView;
    this.detailGoodsOrderNo = detailGoodsOrderNo;
    this.detailGstFee = detailGstFee;
    this.detailOrderSummary = detailOrderSummary;
    this.goodsList = goodsList;
    this.goodsView = goodsView;
    this.moreButton = moreButton;
    this.orderRefund = orderRefund;
    this.orderStatusText = orderStatusText;
    this.orderStatusTitle = orderStatusTitle;
    this.orderTimeView = orderTimeView;
    this.orderTipTime = orderTipTime;
    this.orderTotal = orderTotal;
    this.refresh = refresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCouponOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no container layout params, which can change how its own
    // width and height attributes take effect.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCouponOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; attaching, when asked, happens through addView
    // afterwards. parent must be non-null when attachToParent is true, since addView is called on
    // it.
    View root = inflater.inflate(R.layout.activity_coupon_order_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCouponOrderDetailBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so that the code after the labeled block can name the view
    // that was missing.
    int id;
    missingId: {
      // Lookups run in field order, and the first null breaks out at once, so later views are not
      // looked up at all.
      id = R.id.detail_goods_order_no;
      TextView detailGoodsOrderNo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailGoodsOrderNo == null) {
        break missingId;
      }

      id = R.id.detail_gst_fee;
      OrderDetailFormView detailGstFee = (OrderDetailFormView) ViewBindings.findChildViewById(rootView, id);
      if (detailGstFee == null) {
        break missingId;
      }

      id = R.id.detail_order_summary;
      TextView detailOrderSummary = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailOrderSummary == null) {
        break missingId;
      }

      id = R.id.goods_list;
      // Bound as LinearLayoutCompat, so the layout element must be that class or a subclass for
      // this cast to succeed.
      LinearLayoutCompat goodsList = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (goodsList == null) {
        break missingId;
      }

      id = R.id.goods_view;
      LinearLayout goodsView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (goodsView == null) {
        break missingId;
      }

      id = R.id.more_button;
      // Like the other custom views, a type mismatch here throws ClassCastException rather than
      // the missing-view exception below.
      OrderDetailButtonView moreButton = (OrderDetailButtonView) ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.order_refund;
      OrderDetailRefundView orderRefund = (OrderDetailRefundView) ViewBindings.findChildViewById(rootView, id);
      if (orderRefund == null) {
        break missingId;
      }

      id = R.id.order_status_text;
      TextView orderStatusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (orderStatusText == null) {
        break missingId;
      }

      id = R.id.order_status_title;
      TextView orderStatusTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (orderStatusTitle == null) {
        break missingId;
      }

      id = R.id.order_time_view;
      OrderDetailTimeView orderTimeView = (OrderDetailTimeView) ViewBindings.findChildViewById(rootView, id);
      if (orderTimeView == null) {
        break missingId;
      }

      id = R.id.order_tip_time;
      TextView orderTipTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (orderTipTime == null) {
        break missingId;
      }

      id = R.id.order_total;
      OrderTotalView orderTotal = (OrderTotalView) ViewBindings.findChildViewById(rootView, id);
      if (orderTotal == null) {
        break missingId;
      }

      id = R.id.refresh;
      SmartRefreshLayout refresh = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups return non-null; the root cast is the last check
      // that can fail.
      return new ActivityCouponOrderDetailBinding((LinearLayout) rootView, detailGoodsOrderNo,
          detailGstFee, detailOrderSummary, goodsList, goodsView, moreButton, orderRefund,
          orderStatusText, orderStatusTitle, orderTimeView, orderTipTime, orderTotal, refresh);
    }
    // getResourceName gives the full package:type/name form. If both goods_list and refresh are
    // absent, the message names goods_list, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
