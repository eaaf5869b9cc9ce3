/*
 * Binds the six child views of the view_product_title layout, whose root is a ConstraintLayout, to
 * typed fields. The inflate overloads create the layout and delegate to bind. bind checks the
 * children in declaration order and builds the binding only when each lookup succeeds; otherwise
 * it throws a NullPointerException carrying the resource name of the first missing id. The fields
 * are final, so the binding always refers to the views found at bind time.
 */
package com.talrivex.client.intl.productdetail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrivex.client.i.R;

public final class ViewProductTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundView;

  @NonNull
  public final ImageView ivCommodityClose;

  @NonNull
  public final ImageView ivShareProduct;

  @NonNull
  public final TextView pruductDetailTitle;

  /**
   * Declared as a plain View, so a view of any class with the state_bar id satisfies the lookup.
   */
  @NonNull
  public final View stateBar;

  @NonNull
  public final RelativeLayout titleContent;

  private ViewProductTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundView, @NonNull ImageView ivCommodityClose,
      @NonNull ImageView ivShareProduct, @NonNull TextView pruductDetailTitle,
      @NonNull View stateBar, @NonNull RelativeLayout titleContent) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.ivCommodityClose = ivCommodityClose;
    this.ivShareProduct = ivShareProduct;
    this.pruductDetailTitle = pruductDetailTitle;
    this.stateBar = stateBar;
    this.titleContent = titleContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProductTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProductTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. The root is added with addView instead,
    // which requires a non-null parent when attaching.
    View root = inflater.inflate(R.layout.view_product_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProductTitleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.background_view;
      ImageView backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.iv_commodity_close;
      ImageView ivCommodityClose = ViewBindings.findChildViewById(rootView, id);
      if (ivCommodityClose == null) {
        break missingId;
      }

      id = R.id.iv_share_product;
      ImageView ivShareProduct = ViewBindings.findChildViewById(rootView, id);
      if (ivShareProduct == null) {
        break missingId;
      }

      id = R.id.pruduct_detail_title;
      TextView pruductDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (pruductDetailTitle == null) {
        break missingId;
      }

      id = R.id.state_bar;
      View stateBar = ViewBindings.findChildViewById(rootView, id);
      if (stateBar == null) {
        break missingId;
      }

      id = R.id.title_content;
      RelativeLayout titleContent = ViewBindings.findChildViewById(rootView, id);
      if (titleContent == null) {
        break missingId;
      }

      // The cast to ConstraintLayout matches the declared root type; a layout with a root of
      // another class would throw ClassCastException here.
      return new ViewProductTitleBinding((ConstraintLayout) rootView, backgroundView,
          ivCommodityClose, ivShareProduct, pruductDetailTitle, stateBar, titleContent);
    }
    // getResourceName gives the full package:type/entry name, for example one ending in
    // id/title_content when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
