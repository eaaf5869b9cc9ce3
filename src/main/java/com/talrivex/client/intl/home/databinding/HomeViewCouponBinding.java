/*
 * Inflates or wraps the home_view_coupon layout and exposes its seven required child views as
 * typed final fields, including two plain Views and a DashedLine, with the ConstraintLayout root
 * behind getRoot. Both inflate overloads funnel into bind, which performs the lookups in a fixed
 * order and constructs the binding only after all of them succeed. Every public field of a built
 * instance is therefore non-null, and nothing changes after construction.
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
import com.talrivex.client.intl.home.widgets.DashedLine;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class HomeViewCouponBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a plain View, so a view of any type with this ID satisfies the lookup.
   */
  @NonNull
  public final View bg;

  @NonNull
  public final DashedLine dashedLine;

  @NonNull
  public final ImageView levelImage;

  @NonNull
  public final View topView;

  @NonNull
  public final TextView tvHomeCouponDate;

  @NonNull
  public final TextView tvHomeCouponDesc;

  @NonNull
  public final TextView tvHomeCouponTitle;

  private HomeViewCouponBinding(@NonNull ConstraintLayout rootView, @NonNull View bg,
      @NonNull DashedLine dashedLine, @NonNull ImageView levelImage, @NonNull View topView,
      @NonNull TextView tvHomeCouponDate, @NonNull TextView tvHomeCouponDesc,
      @NonNull TextView tvHomeCouponTitle) {
    this.rootView = rootView;
    this.bg = bg;
    this.dashedLine = dashedLine;
    this.levelImage = levelImage;
    this.topView = topView;
    this.tvHomeCouponDate = tvHomeCouponDate;
    this.tvHomeCouponDesc = tvHomeCouponDesc;
    this.tvHomeCouponTitle = tvHomeCouponTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeViewCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeViewCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here: parent, when given, only shapes the layout params, and
    // attaching is left to addView below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.home_view_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeViewCouponBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first one missing is reported by its resource name.
    int id;
    // The block is left by break on the first null lookup, with id naming that view; for example,
    // a layout lacking only top_view reaches the throw with id equal to R.id.top_view, after bg,
    // dashed_line and level_image were already found.
    missingId: {
      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.dashed_line;
      DashedLine dashedLine = ViewBindings.findChildViewById(rootView, id);
      if (dashedLine == null) {
        break missingId;
      }

      id = R.id.level_image;
      ImageView levelImage = ViewBindings.findChildViewById(rootView, id);
      if (levelImage == null) {
        break missingId;
      }

      id = R.id.top_view;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.tv_home_coupon_date;
      TextView tvHomeCouponDate = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeCouponDate == null) {
        break missingId;
      }

      id = R.id.tv_home_coupon_desc;
      TextView tvHomeCouponDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeCouponDesc == null) {
        break missingId;
      }

      id = R.id.tv_home_coupon_title;
      TextView tvHomeCouponTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeCouponTitle == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order, where bg and topView share the
      // type View and the three TextViews sit side by side, so a swap among them would still
      // compile.
      return new HomeViewCouponBinding((ConstraintLayout) rootView, bg, dashedLine, levelImage,
          topView, tvHomeCouponDate, tvHomeCouponDesc, tvHomeCouponTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
