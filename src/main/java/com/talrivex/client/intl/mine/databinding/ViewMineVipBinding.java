/*
 * Binds the view_mine_vip layout: a ConstraintLayout root with eleven required children, text and
 * image views plus a ConstraintLayout held as memberProgressBar. Inflation and binding follow one
 * path: inflate creates the tree, and bind walks the ids from arrow_right to vip_tag and either
 * returns a binding with every field filled or throws a NullPointerException naming the first id
 * not found.
 */
package com.talrivex.client.intl.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrivex.client.i.R;

public final class ViewMineVipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * arrow_right is a TextView here, while the view_mine_top binding casts its arrow_right to
   * ImageView; each cast must match the view type in its own layout.
   */
  @NonNull
  public final TextView arrowRight;

  @NonNull
  public final ImageView memberBeans;

  @NonNull
  public final TextView memberBenefits;

  @NonNull
  public final ImageView memberBg;

  @NonNull
  public final TextView memberIntegral;

  @NonNull
  public final TextView memberName;

  /**
   * Typed as ConstraintLayout, not a progress widget, so callers get a container of views.
   */
  @NonNull
  public final ConstraintLayout memberProgressBar;

  @NonNull
  public final TextView memberTime;

  @NonNull
  public final ImageView memberTipArrow;

  @NonNull
  public final TextView memberTipText;

  @NonNull
  public final TextView vipTag;

  private ViewMineVipBinding(@NonNull ConstraintLayout rootView, @NonNull TextView arrowRight,
      @NonNull ImageView memberBeans, @NonNull TextView memberBenefits, @NonNull ImageView memberBg,
      @NonNull TextView memberIntegral, @NonNull TextView memberName,
      @NonNull ConstraintLayout memberProgressBar, @NonNull TextView memberTime,
      @NonNull ImageView memberTipArrow, @NonNull TextView memberTipText,
      @NonNull TextView vipTag) {
    this.rootView = rootView;
    this.arrowRight = arrowRight;
    this.memberBeans = memberBeans;
    this.memberBenefits = memberBenefits;
    this.memberBg = memberBg;
    this.memberIntegral = memberIntegral;
    this.memberName = memberName;
    this.memberProgressBar = memberProgressBar;
    this.memberTime = memberTime;
    this.memberTipArrow = memberTipArrow;
    this.memberTipText = memberTipText;
    this.vipTag = vipTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMineVipBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes from the layout file are ignored by the
    // inflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMineVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Lookups search only inside root, so the arrow_right id shared with view_mine_top finds this
    // layout's view.
    View root = inflater.inflate(R.layout.view_mine_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMineVipBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each lookup sets id first, so a break leaves it on the failing child; with member_bg and
    // vip_tag both absent, member_bg is named because it is checked fourth.
    missingId: {
      id = R.id.arrow_right;
      TextView arrowRight = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.member_beans;
      ImageView memberBeans = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (memberBeans == null) {
        break missingId;
      }

      id = R.id.member_benefits;
      TextView memberBenefits = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (memberBenefits == null) {
        break missingId;
      }

      id = R.id.member_bg;
      ImageView memberBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (memberBg == null) {
        break missingId;
      }

      id = R.id.member_integral;
      TextView memberIntegral = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (memberIntegral == null) {
        break missingId;
      }

      id = R.id.member_name;
      TextView memberName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (memberName == null) {
        break missingId;
      }

      // A member_progress_bar declared as any view other than a ConstraintLayout or subclass makes
      // this cast throw ClassCastException.
      id = R.id.member_progress_bar;
      ConstraintLayout memberProgressBar =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (memberProgressBar == null) {
        break missingId;
      }

      id = R.id.member_time;
      TextView memberTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (memberTime == null) {
        break missingId;
      }

      id = R.id.member_tip_arrow;
      ImageView memberTipArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (memberTipArrow == null) {
        break missingId;
      }

      id = R.id.member_tip_text;
      TextView memberTipText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (memberTipText == null) {
        break missingId;
      }

      id = R.id.vip_tag;
      TextView vipTag = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vipTag == null) {
        break missingId;
      }

      // Reached only after all eleven lookups found views; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new ViewMineVipBinding((ConstraintLayout) rootView, arrowRight, memberBeans,
          memberBenefits, memberBg, memberIntegral, memberName, memberProgressBar, memberTime,
          memberTipArrow, memberTipText, vipTag);
    }
    // Only a break reaches here, so id always holds a looked-up id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
