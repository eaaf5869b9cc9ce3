/*
 * Binds a menu banner item, R.layout.item_menu_product_banner, whose ConstraintLayout root holds
 * the kindBanner image. inflate creates the view and calls bind. bind requires the kind_banner
 * child and otherwise throws a NullPointerException naming it.
 */
package com.talrivex.client.intl.menu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talrivex.client.i.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class ItemMenuProductBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView kindBanner;

  /**
   * This is the same object as rootView, exposed under a second name.
   */
  @NonNull
  public final ConstraintLayout rlCommodity;

  private ItemMenuProductBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView kindBanner, @NonNull ConstraintLayout rlCommodity) {
    this.rootView = rootView;
    this.kindBanner = kindBanner;
    this.rlCommodity = rlCommodity;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuProductBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuProductBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout parameters only. Attaching is done below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_menu_product_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuProductBannerBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    // kind_banner is the only id looked up, so it is the only name the error path can report.
    missingId: {
      id = R.id.kind_banner;
      ImageView kindBanner = ViewBindings.findChildViewById(rootView, id);
      if (kindBanner == null) {
        break missingId;
      }

      // rlCommodity is the root itself, cast rather than searched for because findChildViewById
      // looks only below the root. A root of another type throws ClassCastException here, after
      // kind_banner has been found.
      ConstraintLayout rlCommodity = (ConstraintLayout) rootView;

      return new ItemMenuProductBannerBinding((ConstraintLayout) rootView, kindBanner,
          rlCommodity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
