/*
 * Binds the order-preview activity layout to typed fields. inflate loads
 * R.layout.activity_order_preview and hands the root to bind, which looks up each of the eight
 * required child views by id and builds the binding, or throws naming the first id that is absent.
 * The root is exposed through getRoot and the children as public final fields, so callers reach
 * them without their own findViewById calls.
 */
package com.talrivex.client.intl.preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrivex.client.i.R;
import com.talrivex.client.intl.preview.view.OrderPreviewCheckoutInfoView;
import com.talrivex.client.intl.preview.view.OrderPreviewDiscountInfoView;
import com.talrivex.client.intl.preview.view.OrderPreviewExtraInfoView;
import com.talrivex.client.intl.preview.view.OrderPreviewPayInfoView;
import com.talrivex.client.intl.preview.view.OrderPreviewProductInfoView;
import com.talrivex.client.intl.preview.view.OrderPreviewShopInfoView;
import com.talrivex.client.intl.preview.view.adjust.OrderPreviewAdjustDiscountPage;

/**
 * Instances come only from bind, since the constructor is private; every field is filled once and
 * never reassigned.
 */
public final class ActivityOrderPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final OrderPreviewAdjustDiscountPage vAdjustDiscountPage;

  /**
   * Typed as a plain View, unlike the other children, so callers get no custom-view methods from
   * it.
   */
  @NonNull
  public final View vBottomLoc;

  @NonNull
  public final OrderPreviewCheckoutInfoView vCheckoutInfo;

  @NonNull
  public final OrderPreviewDiscountInfoView vDiscountInfo;

  @NonNull
  public final OrderPreviewExtraInfoView vExtraInfo;

  @NonNull
  public final OrderPreviewPayInfoView vPayInfo;

  @NonNull
  public final OrderPreviewProductInfoView vProductInfo;

  @NonNull
  public final OrderPreviewShopInfoView vShopInfo;

  private ActivityOrderPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull OrderPreviewAdjustDiscountPage vAdjustDiscountPage, @NonNull View vBottomLoc,
      @NonNull OrderPreviewCheckoutInfoView vCheckoutInfo,
      @NonNull OrderPreviewDiscountInfoView vDiscountInfo,
      @NonNull OrderPreviewExtraInfoView vExtraInfo, @NonNull OrderPreviewPayInfoView vPayInfo,
      @NonNull OrderPreviewProductInfoView vProductInfo,
      @NonNull OrderPreviewShopInfoView vShopInfo) {
    this.rootView = rootView;
    this.vAdjustDiscountPage = vAdjustDiscountPage;
    this.vBottomLoc = vBottomLoc;
    this.vCheckoutInfo = vCheckoutInfo;
    this.vDiscountInfo = vDiscountInfo;
    this.vExtraInfo = vExtraInfo;
    this.vPayInfo = vPayInfo;
    this.vProductInfo = vProductInfo;
    this.vShopInfo = vShopInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so LayoutInflater has no parent to build layout params from,
    // and the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent but never lets the inflater attach, because an attaching inflate
    // returns the parent rather than the new root; attaching by hand afterwards keeps root
    // pointing at the layout's own top view for bind.
    View root = inflater.inflate(R.layout.activity_order_preview, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderPreviewBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a failed lookup it still names the view
    // that was missing.
    int id;
    // Leaving this labelled block by break skips the return and falls through to the error; only a
    // full run of all eight lookups reaches the constructor.
    missingId: {
      id = R.id.v_adjust_discount_page;
      OrderPreviewAdjustDiscountPage vAdjustDiscountPage = ViewBindings.findChildViewById(rootView, id);
      if (vAdjustDiscountPage == null) {
        break missingId;
      }

      id = R.id.v_bottom_loc;
      View vBottomLoc = ViewBindings.findChildViewById(rootView, id);
      if (vBottomLoc == null) {
        break missingId;
      }

      id = R.id.v_checkout_info;
      OrderPreviewCheckoutInfoView vCheckoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (vCheckoutInfo == null) {
        break missingId;
      }

      id = R.id.v_discount_info;
      OrderPreviewDiscountInfoView vDiscountInfo = ViewBindings.findChildViewById(rootView, id);
      if (vDiscountInfo == null) {
        break missingId;
      }

      id = R.id.v_extra_info;
      OrderPreviewExtraInfoView vExtraInfo = ViewBindings.findChildViewById(rootView, id);
      if (vExtraInfo == null) {
        break missingId;
      }

      id = R.id.v_pay_info;
      OrderPreviewPayInfoView vPayInfo = ViewBindings.findChildViewById(rootView, id);
      if (vPayInfo == null) {
        break missingId;
      }

      id = R.id.v_product_info;
      OrderPreviewProductInfoView vProductInfo = ViewBindings.findChildViewById(rootView, id);
      if (vProductInfo == null) {
        break missingId;
      }

      id = R.id.v_shop_info;
      OrderPreviewShopInfoView vShopInfo = ViewBindings.findChildViewById(rootView, id);
      if (vShopInfo == null) {
        break missingId;
      }

      // Casts the given root to RelativeLayout; a root of another type throws ClassCastException
      // here even if every child was found.
      return new ActivityOrderPreviewBinding((RelativeLayout) rootView, vAdjustDiscountPage,
          vBottomLoc, vCheckoutInfo, vDiscountInfo, vExtraInfo, vPayInfo, vProductInfo, vShopInfo);
    }
    // Converts the numeric id into its resource name, in the form package:type/entry, so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
