/*
 * Gives typed access to the icon and text of the product_tips_view layout, whose root is a
 * LinearLayout. Both inflate overloads funnel into bind, which requires both views and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.talrivex.client.intl.productdetail.databinding;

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

public final class ProductTipsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView tipsIcon;

  @NonNull
  public final TextView tipsText;

  private ProductTipsViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView tipsIcon,
      @NonNull TextView tipsText) {
    this.rootView = rootView;
    this.tipsIcon = tipsIcon;
    this.tipsText = tipsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductTipsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductTipsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the result is the tips root, not parent; when
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.product_tips_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductTipsViewBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress; if tips_icon is missing, the break leaves id at tips_icon
    // and tips_text is not checked.
    missingId: {
      id = R.id.tips_icon;
      ImageView tipsIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tipsIcon == null) {
        break missingId;
      }

      id = R.id.tips_text;
      TextView tipsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout top-level element.
      return new ProductTipsViewBinding((LinearLayout) rootView, tipsIcon, tipsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
