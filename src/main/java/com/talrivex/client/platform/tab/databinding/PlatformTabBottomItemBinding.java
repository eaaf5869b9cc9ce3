/*
 * Binds the platform_tab_bottom_item layout: a LinearLayout root with normal and selected icon
 * ImageViews, a dot ImageView and a label TextView. Callers obtain it by inflating, which ends in
 * bind, or by binding an existing item view. bind looks up the four ids in field order and throws
 * on the first missing one, naming its resource. The result's final fields cannot be reassigned,
 * so the same child views stay bound for the object's lifetime.
 */
package com.talrivex.client.platform.tab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrivex.client.i.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class PlatformTabBottomItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTabIconNormal;

  @NonNull
  public final ImageView ivTabIconSelected;

  @NonNull
  public final ImageView ivTabMineDot;

  @NonNull
  public final TextView tvTabText;

  private PlatformTabBottomItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivTabIconNormal, @NonNull ImageView ivTabIconSelected,
      @NonNull ImageView ivTabMineDot, @NonNull TextView tvTabText) {
    this.rootView = rootView;
    this.ivTabIconNormal = ivTabIconNormal;
    this.ivTabIconSelected = ivTabIconSelected;
    this.ivTabMineDot = ivTabMineDot;
    this.tvTabText = tvTabText;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlatformTabBottomItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlatformTabBottomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching yields layout params suited to the parent. The
    // optional addView below is the only place the view joins the parent.
    View root = inflater.inflate(R.layout.platform_tab_bottom_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlatformTabBottomItemBinding bind(@NonNull View rootView) {
    // Two ImageViews of the same class are looked up by different ids. Swapping ids in the layout
    // would still pass these checks but would bind each field to the other view.
    ImageView ivTabIconNormal = ViewBindings.findChildViewById(rootView, R.id.iv_tab_icon_normal);
    if (ivTabIconNormal == null) {
      String missingId = rootView.getResources().getResourceName(R.id.iv_tab_icon_normal);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    ImageView ivTabIconSelected = ViewBindings.findChildViewById(rootView, R.id.iv_tab_icon_selected);
    if (ivTabIconSelected == null) {
      String missingId = rootView.getResources().getResourceName(R.id.iv_tab_icon_selected);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The dot view is as required as the icons. A layout without iv_tab_mine_dot cannot be bound,
    // even if the dot is never shown.
    ImageView ivTabMineDot = ViewBindings.findChildViewById(rootView, R.id.iv_tab_mine_dot);
    if (ivTabMineDot == null) {
      String missingId = rootView.getResources().getResourceName(R.id.iv_tab_mine_dot);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The label is fetched last. Once this check passes, all four children are known to be
    // non-null for the constructor.
    TextView tvTabText = ViewBindings.findChildViewById(rootView, R.id.tv_tab_text);
    if (tvTabText == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tv_tab_text);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast to LinearLayout only here, after every child check, so a different root
    // type fails with ClassCastException rather than a missing-view message.
    return new PlatformTabBottomItemBinding((LinearLayout) rootView, ivTabIconNormal,
        ivTabIconSelected, ivTabMineDot, tvTabText);
  }
}
