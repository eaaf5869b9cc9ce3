/*
 * Inflates or wraps the home_route_menu_cell layout and exposes its five required child views as
 * typed final fields, with the root reachable through getRoot. Both inflate overloads end in bind,
 * which builds the binding only when every child lookup succeeds and otherwise throws before any
 * instance exists. A constructed binding therefore never holds a null view, and it keeps no state
 * beyond these references.
 */
package com.talrivex.client.intl.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talrivex.client.i.R;
import com.talrivex.client.platform.text.MediumBoldTextView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class HomeRouteMenuCellBinding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout because bind casts the given root to that class;
   * getRoot is the only way to read it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView homeLevel;

  @NonNull
  public final TextView homeLogin;

  @NonNull
  public final ImageView ivHomeMenuLeft;

  @NonNull
  public final ImageView ivHomeMenuRight;

  @NonNull
  public final MediumBoldTextView tvHomeWelcome;

  private HomeRouteMenuCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView homeLevel, @NonNull TextView homeLogin, @NonNull ImageView ivHomeMenuLeft,
      @NonNull ImageView ivHomeMenuRight, @NonNull MediumBoldTextView tvHomeWelcome) {
    this.rootView = rootView;
    this.homeLevel = homeLevel;
    this.homeLogin = homeLogin;
    this.ivHomeMenuLeft = ivHomeMenuLeft;
    this.ivHomeMenuRight = ivHomeMenuRight;
    this.tvHomeWelcome = tvHomeWelcome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeRouteMenuCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the new root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeRouteMenuCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so a non-null parent only supplies layout params;
    // attaching is done by addView below, which means parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.home_route_menu_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeRouteMenuCellBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first one missing is reported by its resource name.
    int id;
    // A break from any lookup skips the return and reaches the throw with id still set to the
    // failing lookup; for example, if home_level is found but home_login is not, the message names
    // home_login's resource.
    missingId: {
      id = R.id.home_level;
      ImageView homeLevel = ViewBindings.findChildViewById(rootView, id);
      if (homeLevel == null) {
        break missingId;
      }

      id = R.id.home_login;
      TextView homeLogin = ViewBindings.findChildViewById(rootView, id);
      if (homeLogin == null) {
        break missingId;
      }

      id = R.id.iv_home_menu_left;
      ImageView ivHomeMenuLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeMenuLeft == null) {
        break missingId;
      }

      id = R.id.iv_home_menu_right;
      ImageView ivHomeMenuRight = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeMenuRight == null) {
        break missingId;
      }

      id = R.id.tv_home_welcome;
      MediumBoldTextView tvHomeWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeWelcome == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when every
      // child was found.
      return new HomeRouteMenuCellBinding((ConstraintLayout) rootView, homeLevel, homeLogin,
          ivHomeMenuLeft, ivHomeMenuRight, tvHomeWelcome);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
