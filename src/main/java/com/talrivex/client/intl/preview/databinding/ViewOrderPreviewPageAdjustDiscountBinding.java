/*
 * Wraps an inflated discount-adjustment layout for the order preview, holding typed references to
 * its header, footer, checkout view, discount container, coupon tip text and five discount item
 * rows. Callers either inflate the layout through one of the inflate overloads or pass an already
 * inflated view to bind. Both paths end in bind, which resolves every child by id before it
 * constructs the object. The references are final and set once, so a binding always reflects the
 * view tree it was created from.
 */
package com.talrivex.client.intl.preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrivex.client.i.R;
import com.talrivex.client.intl.preview.view.OrderPreviewCheckoutInfoView;
import com.talrivex.client.intl.preview.view.adjust.OrderPreviewAdjustDiscountItem;

public final class ViewOrderPreviewPageAdjustDiscountBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot, whose return type is narrowed from View to
   * RelativeLayout so callers need no cast.
   */
  private final RelativeLayout rootView;

  public final LinearLayout llDiscountContainer;

  public final TextView tvUserCouponTipInfo;

  public final OrderPreviewCheckoutInfoView vCheckout;

  /**
   * One of five rows of the same item type; each is looked up under its own id, so the rows differ
   * only by their place in the layout, not by type.
   */
  public final OrderPreviewAdjustDiscountItem vDiscountCoupon;

  public final OrderPreviewAdjustDiscountItem vDiscountCouponDispatch;

  public final OrderPreviewAdjustDiscountItem vDiscountCouponMemberCard;

  public final OrderPreviewAdjustDiscountItem vDiscountCouponSpecial;

  public final OrderPreviewAdjustDiscountItem vDiscountVoucher;

  public final FrameLayout vFooter;

  public final LinearLayout vHeader;

  private ViewOrderPreviewPageAdjustDiscountBinding(RelativeLayout rootView,
      LinearLayout llDiscountContainer, TextView tvUserCouponTipInfo,
      OrderPreviewCheckoutInfoView vCheckout,
      OrderPreviewAdjustDiscountItem vDiscountCoupon,
      OrderPreviewAdjustDiscountItem vDiscountCouponDispatch,
      OrderPreviewAdjustDiscountItem vDiscountCouponMemberCard,
      OrderPreviewAdjustDiscountItem vDiscountCouponSpecial,
      OrderPreviewAdjustDiscountItem vDiscountVoucher, FrameLayout vFooter,
      LinearLayout vHeader) {
    this.rootView = rootView;
    this.llDiscountContainer = llDiscountContainer;
    this.tvUserCouponTipInfo = tvUserCouponTipInfo;
    this.vCheckout = vCheckout;
    this.vDiscountCoupon = vDiscountCoupon;
    this.vDiscountCouponDispatch = vDiscountCouponDispatch;
    this.vDiscountCouponMemberCard = vDiscountCouponMemberCard;
    this.vDiscountCouponSpecial = vDiscountCouponSpecial;
    this.vDiscountVoucher = vDiscountVoucher;
    this.vFooter = vFooter;
    this.vHeader = vHeader;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent: the layout is inflated without parent layout parameters
   * and left detached, for callers that add it themselves.
   */
  public static ViewOrderPreviewPageAdjustDiscountBinding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewOrderPreviewPageAdjustDiscountBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, so the parent only supplies layout parameters;
    // attaching is done separately by addView, which throws NullPointerException if attachToParent
    // is true while parent is null.
    View root = inflater.inflate(R.layout.view_order_preview_page_adjust_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each required child is looked up in a fixed order, and id is updated before each lookup. When
   * any lookup returns null, the labeled break leaves id pointing at the view that was absent.
   */
  public static ViewOrderPreviewPageAdjustDiscountBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.ll_discount_container;
      LinearLayout llDiscountContainer = ViewBindings.findChildViewById(rootView, id);
      if (llDiscountContainer == null) {
        break missingId;
      }

      id = R.id.tv_user_coupon_tip_info;
      TextView tvUserCouponTipInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvUserCouponTipInfo == null) {
        break missingId;
      }

      id = R.id.v_checkout;
      OrderPreviewCheckoutInfoView vCheckout = ViewBindings.findChildViewById(rootView, id);
      if (vCheckout == null) {
        break missingId;
      }

      id = R.id.v_discount_coupon;
      OrderPreviewAdjustDiscountItem vDiscountCoupon = ViewBindings.findChildViewById(rootView, id);
      if (vDiscountCoupon == null) {
        break missingId;
      }

      id = R.id.v_discount_coupon_dispatch;
      OrderPreviewAdjustDiscountItem vDiscountCouponDispatch = ViewBindings.findChildViewById(rootView, id);
      if (vDiscountCouponDispatch == null) {
        break missingId;
      }

      id = R.id.v_discount_coupon_member_card;
      OrderPreviewAdjustDiscountItem vDiscountCouponMemberCard = ViewBindings.findChildViewById(rootView, id);
      if (vDiscountCouponMemberCard == null) {
        break missingId;
      }

      id = R.id.v_discount_coupon_special;
      OrderPreviewAdjustDiscountItem vDiscountCouponSpecial = ViewBindings.findChildViewById(rootView, id);
      if (vDiscountCouponSpecial == null) {
        break missingId;
      }

      id = R.id.v_discount_voucher;
      OrderPreviewAdjustDiscountItem vDiscountVoucher = ViewBindings.findChildViewById(rootView, id);
      if (vDiscountVoucher == null) {
        break missingId;
      }

      id = R.id.v_footer;
      FrameLayout vFooter = ViewBindings.findChildViewById(rootView, id);
      if (vFooter == null) {
        break missingId;
      }

      id = R.id.v_header;
      LinearLayout vHeader = ViewBindings.findChildViewById(rootView, id);
      if (vHeader == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast assumes the given root is a
      // RelativeLayout and fails with ClassCastException otherwise.
      return new ViewOrderPreviewPageAdjustDiscountBinding((RelativeLayout) rootView,
          llDiscountContainer, tvUserCouponTipInfo, vCheckout, vDiscountCoupon,
          vDiscountCouponDispatch, vDiscountCouponMemberCard, vDiscountCouponSpecial,
          vDiscountVoucher, vFooter, vHeader);
    }
    // Turns the numeric id into its resource name for the message. For example, if only
    // tv_user_coupon_tip_info is absent, the first lookup passes and the second breaks out, so the
    // message ends in "id/tv_user_coupon_tip_info".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
