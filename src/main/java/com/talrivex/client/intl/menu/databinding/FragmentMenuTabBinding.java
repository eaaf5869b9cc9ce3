/*
 * Binds the menu tab screen, R.layout.fragment_menu_tab. Its FrameLayout root holds a cart
 * container, error view, shadow image, product menu container, refresh layout, status bar view and
 * an included store-selection block. inflate creates the tree and calls bind, which resolves each
 * child by id in turn. For the included block, bind wraps the found view in its own
 * ItemSelectStoreBinding, so callers reach its children through selectStore. Any missing id stops
 * binding with a NullPointerException naming it.
 */
package com.talrivex.client.intl.menu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrivex.client.i.R;
import com.talrivex.client.intl.common.widget.StateErrorView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class FragmentMenuTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout cartContainer;

  @NonNull
  public final StateErrorView errorView;

  @NonNull
  public final ImageView imgShadow;

  @NonNull
  public final FrameLayout productMenu;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Holds a nested binding rather than the raw view, so the included layout's children are reached
   * through it.
   */
  @NonNull
  public final ItemSelectStoreBinding selectStore;

  @NonNull
  public final View statusBar;

  private FragmentMenuTabBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout cartContainer, @NonNull StateErrorView errorView,
      @NonNull ImageView imgShadow, @NonNull FrameLayout productMenu,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull ItemSelectStoreBinding selectStore,
      @NonNull View statusBar) {
    this.rootView = rootView;
    this.cartContainer = cartContainer;
    this.errorView = errorView;
    this.imgShadow = imgShadow;
    this.productMenu = productMenu;
    this.refreshLayout = refreshLayout;
    this.selectStore = selectStore;
    this.statusBar = statusBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below, so the inflater gets the parent only for layout
    // parameters. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_menu_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuTabBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    // Breaking out of this block skips the constructor and reaches the error path with id holding
    // the id just looked up. The message therefore names the first absent view in the order below.
    missingId: {
      id = R.id.cart_container;
      FrameLayout cartContainer = ViewBindings.findChildViewById(rootView, id);
      if (cartContainer == null) {
        break missingId;
      }

      id = R.id.error_view;
      StateErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.img_shadow;
      ImageView imgShadow = ViewBindings.findChildViewById(rootView, id);
      if (imgShadow == null) {
        break missingId;
      }

      id = R.id.product_menu;
      FrameLayout productMenu = ViewBindings.findChildViewById(rootView, id);
      if (productMenu == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.select_store;
      View selectStore = ViewBindings.findChildViewById(rootView, id);
      if (selectStore == null) {
        break missingId;
      }
      // The nested bind runs before status_bar is looked up, so any exception it throws surfaces
      // before a missing status bar would be reported.
      ItemSelectStoreBinding binding_selectStore = ItemSelectStoreBinding.bind(selectStore);

      id = R.id.status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      // The root cast assumes a FrameLayout root; any other type throws ClassCastException.
      return new FragmentMenuTabBinding((FrameLayout) rootView, cartContainer, errorView, imgShadow,
          productMenu, refreshLayout, binding_selectStore, statusBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
