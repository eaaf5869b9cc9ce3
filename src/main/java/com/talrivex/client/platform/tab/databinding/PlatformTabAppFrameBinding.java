/*
 * Binds the platform_tab_app_frame layout: a FrameLayout root holding a BottomTabLayout, a
 * FrameLayout for pages and an ImageView background. Either inflate overload calls bind. bind
 * resolves the three children by id in a fixed order, throws on the first missing one, and
 * otherwise builds an immutable holder of the four views.
 */
package com.talrivex.client.platform.tab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrivex.client.i.R;
import com.talrivex.client.platform.tab.BottomTabLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class PlatformTabAppFrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BottomTabLayout cBottomTab;

  @NonNull
  public final FrameLayout flPageContainer;

  @NonNull
  public final ImageView ivTabBg;

  private PlatformTabAppFrameBinding(@NonNull FrameLayout rootView,
      @NonNull BottomTabLayout cBottomTab, @NonNull FrameLayout flPageContainer,
      @NonNull ImageView ivTabBg) {
    this.rootView = rootView;
    this.cBottomTab = cBottomTab;
    this.flPageContainer = flPageContainer;
    this.ivTabBg = ivTabBg;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlatformTabAppFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlatformTabAppFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root receives matching layout params even when attachToParent is
    // false and the caller adds the view later.
    View root = inflater.inflate(R.layout.platform_tab_app_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlatformTabAppFrameBinding bind(@NonNull View rootView) {
    // The generic lookup is cast to BottomTabLayout at this assignment. A view of another class at
    // c_bottom_tab throws ClassCastException instead of reaching the null check.
    BottomTabLayout cBottomTab = ViewBindings.findChildViewById(rootView, R.id.c_bottom_tab);
    if (cBottomTab == null) {
      String missingId = rootView.getResources().getResourceName(R.id.c_bottom_tab);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The page container is looked up like the other children and must exist. bind holds it only
    // as a reference and adds nothing to it.
    FrameLayout flPageContainer = ViewBindings.findChildViewById(rootView, R.id.fl_page_container);
    if (flPageContainer == null) {
      String missingId = rootView.getResources().getResourceName(R.id.fl_page_container);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The last lookup. Reaching the constructor means none of the three children was null.
    ImageView ivTabBg = ViewBindings.findChildViewById(rootView, R.id.iv_tab_bg);
    if (ivTabBg == null) {
      String missingId = rootView.getResources().getResourceName(R.id.iv_tab_bg);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast to FrameLayout last. Any other top-level element type throws
    // ClassCastException here.
    return new PlatformTabAppFrameBinding((FrameLayout) rootView, cBottomTab, flPageContainer,
        ivTabBg);
  }
}
