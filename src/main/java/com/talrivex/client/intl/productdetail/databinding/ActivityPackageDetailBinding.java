/*
 * Holds typed references to the views of the activity_package_detail layout so callers reach them
 * without their own lookups. Both inflate overloads build the tree and pass its root to bind,
 * which fetches twelve children by id in a fixed order, breaking out of the labelled block at the
 * first one missing and throwing with that id's name. parentLayout is not looked up but is the
 * root itself, which must be a RelativeLayout. Once built, every field is final and was
 * null-checked.
 */
package com.talrivex.client.intl.productdetail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrivex.client.i.R;
import com.talrivex.client.intl.productdetail.view.DetailScrollView;
import com.talrivex.client.intl.productdetail.view.DetailsView;
import com.talrivex.client.intl.productdetail.view.FloorsLayout;
import com.talrivex.client.intl.productdetail.view.PackageDetailBottomLayout;
import com.talrivex.client.intl.productdetail.view.ProductDescView;
import com.talrivex.client.intl.productdetail.view.ProductTitleLayout;
import com.talrivex.client.ui.ImageBanner;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class ActivityPackageDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomView;

  @NonNull
  public final DetailScrollView contentScroll;

  @NonNull
  public final CheckedTextView ctvProductDetailCollect;

  @NonNull
  public final ProductDescView descView;

  @NonNull
  public final FloorsLayout floors;

  /**
   * Refers to the same object as the private root field, so getRoot and parentLayout return one
   * view.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final DetailsView priceDetail;

  @NonNull
  public final ImageBanner productBanner;

  @NonNull
  public final PackageDetailBottomLayout productBottom;

  @NonNull
  public final LinearLayout productDetailLayout;

  @NonNull
  public final TextView productName;

  @NonNull
  public final ProductTitleLayout ptvProductTitle;

  @NonNull
  public final RelativeLayout substantialLayout;

  /**
   * Private, so instances come only from bind, after every reference has been checked for null.
   */
  private ActivityPackageDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomView, @NonNull DetailScrollView contentScroll,
      @NonNull CheckedTextView ctvProductDetailCollect, @NonNull ProductDescView descView,
      @NonNull FloorsLayout floors, @NonNull RelativeLayout parentLayout,
      @NonNull DetailsView priceDetail, @NonNull ImageBanner productBanner,
      @NonNull PackageDetailBottomLayout productBottom, @NonNull LinearLayout productDetailLayout,
      @NonNull TextView productName, @NonNull ProductTitleLayout ptvProductTitle,
      @NonNull RelativeLayout substantialLayout) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.contentScroll = contentScroll;
    this.ctvProductDetailCollect = ctvProductDetailCollect;
    this.descView = descView;
    this.floors = floors;
    this.parentLayout = parentLayout;
    this.priceDetail = priceDetail;
    this.productBanner = productBanner;
    this.productBottom = productBottom;
    this.productDetailLayout = productDetailLayout;
    this.productName = productName;
    this.ptvProductTitle = ptvProductTitle;
    this.substantialLayout = substantialLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPackageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater builds no layout params for the root and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPackageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so inflate returns the root view itself, which bind needs;
    // attaching, when asked, is a separate addView.
    View root = inflater.inflate(R.layout.activity_package_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPackageDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup first sets id, so if it returns null the labelled break leaves id naming
      // exactly that view.
      id = R.id.bottom_view;
      // bottom_view is kept as a plain View, so any view class under that id is accepted.
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.content_scroll;
      // Casting to the custom DetailScrollView means a view of another class under this id throws
      // ClassCastException, not the missing-view exception.
      DetailScrollView contentScroll = (DetailScrollView) ViewBindings.findChildViewById(rootView, id);
      if (contentScroll == null) {
        break missingId;
      }

      id = R.id.ctv_product_detail_collect;
      CheckedTextView ctvProductDetailCollect = (CheckedTextView) ViewBindings.findChildViewById(rootView, id);
      if (ctvProductDetailCollect == null) {
        break missingId;
      }

      id = R.id.desc_view;
      ProductDescView descView = (ProductDescView) ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.floors;
      FloorsLayout floors = (FloorsLayout) ViewBindings.findChildViewById(rootView, id);
      if (floors == null) {
        break missingId;
      }

      // Taken from the root with no lookup and no null check, since the root is the view this
      // field stands for.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      id = R.id.price_detail;
      DetailsView priceDetail = (DetailsView) ViewBindings.findChildViewById(rootView, id);
      if (priceDetail == null) {
        break missingId;
      }

      id = R.id.product_banner;
      ImageBanner productBanner = (ImageBanner) ViewBindings.findChildViewById(rootView, id);
      if (productBanner == null) {
        break missingId;
      }

      id = R.id.product_bottom;
      // The product detail binding looks the same id up as ProductDetailBottomLayout; here the
      // view must be a PackageDetailBottomLayout.
      PackageDetailBottomLayout productBottom = (PackageDetailBottomLayout) ViewBindings.findChildViewById(rootView, id);
      if (productBottom == null) {
        break missingId;
      }

      id = R.id.product_detail_layout;
      LinearLayout productDetailLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (productDetailLayout == null) {
        break missingId;
      }

      id = R.id.product_name;
      TextView productName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.ptv_product_title;
      ProductTitleLayout ptvProductTitle = (ProductTitleLayout) ViewBindings.findChildViewById(rootView, id);
      if (ptvProductTitle == null) {
        break missingId;
      }

      id = R.id.substantial_layout;
      RelativeLayout substantialLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (substantialLayout == null) {
        break missingId;
      }

      // The root is cast again here; it cannot fail once the earlier parentLayout cast has
      // succeeded.
      return new ActivityPackageDetailBinding((RelativeLayout) rootView, bottomView, contentScroll,
          ctvProductDetailCollect, descView, floors, parentLayout, priceDetail, productBanner,
          productBottom, productDetailLayout, productName, ptvProductTitle, substantialLayout);
    }
    // Example: if every view through floors resolves but price_detail is missing, id equals
    // R.id.price_detail and the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
