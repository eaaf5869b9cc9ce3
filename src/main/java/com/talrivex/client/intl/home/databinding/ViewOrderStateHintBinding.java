/*
 * Inflates or wraps the view_order_state_hint layout and exposes its image child and two text
 * children as typed final fields, with the LinearLayout root behind getRoot. bind finds each child
 * and either builds the binding or throws, so a built instance never holds a null reference.
 */
package com.talrivex.client.intl.home.databinding;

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

public final class ViewOrderStateHintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivOrderState;

  @NonNull
  public final TextView tvStateHintTime;

  @NonNull
  public final TextView tvStateHintTitle;

  private ViewOrderStateHintBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivOrderState, @NonNull TextView tvStateHintTime,
      @NonNull TextView tvStateHintTitle) {
    this.rootView = rootView;
    this.ivOrderState = ivOrderState;
    this.tvStateHintTime = tvStateHintTime;
    this.tvStateHintTitle = tvStateHintTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderStateHintBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is inflated without container layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderStateHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true, addView does the attaching, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.view_order_state_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderStateHintBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id set to that view, so if tv_state_hint_time is absent
    // the message names it and tv_state_hint_title is never looked up.
    missingId: {
      id = R.id.iv_order_state;
      ImageView ivOrderState = ViewBindings.findChildViewById(rootView, id);
      if (ivOrderState == null) {
        break missingId;
      }

      id = R.id.tv_state_hint_time;
      TextView tvStateHintTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStateHintTime == null) {
        break missingId;
      }

      id = R.id.tv_state_hint_title;
      TextView tvStateHintTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStateHintTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException even when all children are present.
      return new ViewOrderStateHintBinding((LinearLayout) rootView, ivOrderState, tvStateHintTime,
          tvStateHintTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
