/*
 * Binds the detail_recommended_combo layout: inflate creates a LinearLayout root and bind finds
 * its two required children, content_view and tv_title, in that order, returning a binding with
 * final references to them or throwing an exception naming the first id it could not resolve.
 */
package com.talrivex.client.intl.productdetail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrivex.client.i.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class DetailRecommendedComboBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Cast to LinearLayout in bind, so the layout must declare content_view with that class or a
   * subclass.
   */
  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final TextView tvTitle;

  private DetailRecommendedComboBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailRecommendedComboBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailRecommendedComboBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.detail_recommended_combo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailRecommendedComboBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_view;
      LinearLayout contentView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      // Reached only after content_view resolved; a missing tv_title leaves id at R.id.tv_title
      // for the error message.
      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast to LinearLayout throws ClassCastException if the layout's top view is of
      // another class.
      return new DetailRecommendedComboBinding((LinearLayout) rootView, contentView, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
