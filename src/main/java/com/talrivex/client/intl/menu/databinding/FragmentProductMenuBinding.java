/*
 * Binds the product menu screen, R.layout.fragment_product_menu. Its FrameLayout root holds two
 * RecyclerViews, rvGoods and rvMenu, and a ProductHeaderLayout sticky header. inflate builds the
 * tree and delegates to bind, which returns the binding only once all three children are found.
 */
package com.talrivex.client.intl.menu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.talrivex.client.i.R;
import com.talrivex.client.intl.menu.product.view.ProductHeaderLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class FragmentProductMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same FrameLayout as rootView.
   */
  @NonNull
  public final FrameLayout parentLayout;

  @NonNull
  public final RecyclerView rvGoods;

  @NonNull
  public final RecyclerView rvMenu;

  @NonNull
  public final ProductHeaderLayout stickyHeader;

  private FragmentProductMenuBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout parentLayout, @NonNull RecyclerView rvGoods,
      @NonNull RecyclerView rvMenu, @NonNull ProductHeaderLayout stickyHeader) {
    this.rootView = rootView;
    this.parentLayout = parentLayout;
    this.rvGoods = rvGoods;
    this.rvMenu = rvMenu;
    this.stickyHeader = stickyHeader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. A true attachToParent with a null parent throws
    // at addView.
    View root = inflater.inflate(R.layout.fragment_product_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductMenuBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // The root itself serves as parentLayout, so it is cast rather than looked up;
      // findChildViewById searches only below the root and could not return it. A root that is not
      // a FrameLayout throws ClassCastException here, before any id check.
      FrameLayout parentLayout = (FrameLayout) rootView;

      // Lookup order is rv_goods, rv_menu, sticky_header, and the first one missing is the one
      // named in the exception.
      id = R.id.rv_goods;
      RecyclerView rvGoods = ViewBindings.findChildViewById(rootView, id);
      if (rvGoods == null) {
        break missingId;
      }

      id = R.id.rv_menu;
      RecyclerView rvMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvMenu == null) {
        break missingId;
      }

      id = R.id.sticky_header;
      ProductHeaderLayout stickyHeader = ViewBindings.findChildViewById(rootView, id);
      if (stickyHeader == null) {
        break missingId;
      }

      return new FragmentProductMenuBinding((FrameLayout) rootView, parentLayout, rvGoods, rvMenu,
          stickyHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
