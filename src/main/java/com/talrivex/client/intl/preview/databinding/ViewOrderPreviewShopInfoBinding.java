/*
 * Gives typed access to the shop-info layout: three images, an inner RelativeLayout, four plain
 * text views and three medium-bold text views, all under a RelativeLayout root. The views come
 * either from inflating the layout through inflate or from passing an existing view to bind. bind
 * checks all eleven children in a fixed order and constructs the object only once each one is
 * found. A missing child ends the lookups and raises NullPointerException naming that child's
 * resource, so a live binding never has a null field.
 */
package com.talrivex.client.intl.preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrivex.client.i.R;
import com.talrivex.client.platform.text.MediumBoldTextView;

public final class ViewOrderPreviewShopInfoBinding implements ViewBinding {
  /**
   * Private root returned through getRoot; its type matches the cast in bind.
   */
  private final RelativeLayout rootView;

  public final ImageView ivAddressLocation;

  public final ImageView ivAddressNav;

  public final ImageView ivCoffeeMaker;

  /**
   * Found by id among the root's descendants, so it is a container separate from the root
   * RelativeLayout itself.
   */
  public final RelativeLayout llShopInfo;

  public final TextView tvActionChangeMethod;

  public final TextView tvAddressInfo;

  public final TextView tvAddressTag;

  public final TextView tvMakeDesc;

  public final MediumBoldTextView tvPickupInfo;

  public final MediumBoldTextView tvShopName;

  public final MediumBoldTextView tvTimeInfo;

  private ViewOrderPreviewShopInfoBinding(RelativeLayout rootView,
      ImageView ivAddressLocation, ImageView ivAddressNav,
      ImageView ivCoffeeMaker, RelativeLayout llShopInfo,
      TextView tvActionChangeMethod, TextView tvAddressInfo,
      TextView tvAddressTag, TextView tvMakeDesc,
      MediumBoldTextView tvPickupInfo, MediumBoldTextView tvShopName,
      MediumBoldTextView tvTimeInfo) {
    this.rootView = rootView;
    this.ivAddressLocation = ivAddressLocation;
    this.ivAddressNav = ivAddressNav;
    this.ivCoffeeMaker = ivCoffeeMaker;
    this.llShopInfo = llShopInfo;
    this.tvActionChangeMethod = tvActionChangeMethod;
    this.tvAddressInfo = tvAddressInfo;
    this.tvAddressTag = tvAddressTag;
    this.tvMakeDesc = tvMakeDesc;
    this.tvPickupInfo = tvPickupInfo;
    this.tvShopName = tvShopName;
    this.tvTimeInfo = tvTimeInfo;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ViewOrderPreviewShopInfoBinding inflate(LayoutInflater inflater) {
    // Same as inflating with a null parent and without attaching.
    return inflate(inflater, null, false);
  }

  public static ViewOrderPreviewShopInfoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters at this step; attachment happens
    // through addView below.
    View root = inflater.inflate(R.layout.view_order_preview_shop_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewOrderPreviewShopInfoBinding bind(View rootView) {
    int id;
    // Eleven lookups in a row, each updating id first so that a failure at any step is reported
    // with the right name.
    missingId: {
      id = R.id.iv_address_location;
      ImageView ivAddressLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivAddressLocation == null) {
        break missingId;
      }

      id = R.id.iv_address_nav;
      ImageView ivAddressNav = ViewBindings.findChildViewById(rootView, id);
      if (ivAddressNav == null) {
        break missingId;
      }

      id = R.id.iv_coffee_maker;
      ImageView ivCoffeeMaker = ViewBindings.findChildViewById(rootView, id);
      if (ivCoffeeMaker == null) {
        break missingId;
      }

      id = R.id.ll_shop_info;
      RelativeLayout llShopInfo = ViewBindings.findChildViewById(rootView, id);
      if (llShopInfo == null) {
        break missingId;
      }

      id = R.id.tv_action_change_method;
      TextView tvActionChangeMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvActionChangeMethod == null) {
        break missingId;
      }

      id = R.id.tv_address_info;
      TextView tvAddressInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressInfo == null) {
        break missingId;
      }

      id = R.id.tv_address_tag;
      TextView tvAddressTag = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressTag == null) {
        break missingId;
      }

      id = R.id.tv_make_desc;
      TextView tvMakeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvMakeDesc == null) {
        break missingId;
      }

      id = R.id.tv_pickup_info;
      MediumBoldTextView tvPickupInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPickupInfo == null) {
        break missingId;
      }

      id = R.id.tv_shop_name;
      MediumBoldTextView tvShopName = ViewBindings.findChildViewById(rootView, id);
      if (tvShopName == null) {
        break missingId;
      }

      id = R.id.tv_time_info;
      MediumBoldTextView tvTimeInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeInfo == null) {
        break missingId;
      }

      // All eleven views have been found by the time this runs; the cast requires the root to be a
      // RelativeLayout.
      return new ViewOrderPreviewShopInfoBinding((RelativeLayout) rootView, ivAddressLocation,
          ivAddressNav, ivCoffeeMaker, llShopInfo, tvActionChangeMethod, tvAddressInfo,
          tvAddressTag, tvMakeDesc, tvPickupInfo, tvShopName, tvTimeInfo);
    }
    // If, say, tv_pickup_info is absent, the eight lookups before it succeed, id holds
    // R.id.tv_pickup_info, and the message ends in "id/tv_pickup_info".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
