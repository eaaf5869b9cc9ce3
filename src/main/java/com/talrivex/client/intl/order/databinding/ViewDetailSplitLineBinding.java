/*
 * Wraps view_detail_split_line, a LinearLayout with two TextViews, ivAdornLeft and ivAdornRight.
 * inflate builds the tree and passes it to bind. bind looks up iv_adorn_left and then
 * iv_adorn_right, and returns a binding only if both are found; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.talrivex.client.intl.order.databinding;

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

public final class ViewDetailSplitLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed TextView, so the iv_adorn_left element must be a TextView or a subclass, or the
   * assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final TextView ivAdornLeft;

  @NonNull
  public final TextView ivAdornRight;

  private ViewDetailSplitLineBinding(@NonNull LinearLayout rootView,
      @NonNull TextView ivAdornLeft, @NonNull TextView ivAdornRight) {
    this.rootView = rootView;
    this.ivAdornLeft = ivAdornLeft;
    this.ivAdornRight = ivAdornRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDetailSplitLineBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDetailSplitLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_detail_split_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDetailSplitLineBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // If both ids are missing, iv_adorn_left is the one reported, because it is checked first.
      id = R.id.iv_adorn_left;
      TextView ivAdornLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivAdornLeft == null) {
        break missingId;
      }

      id = R.id.iv_adorn_right;
      TextView ivAdornRight = ViewBindings.findChildViewById(rootView, id);
      if (ivAdornRight == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout.
      return new ViewDetailSplitLineBinding((LinearLayout) rootView, ivAdornLeft, ivAdornRight);
    }
    // Reached only after a break. getResourceName renders the id as package:type/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
