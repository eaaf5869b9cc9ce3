/*
 * Holds typed references to a ConstraintLayout root containing an add image, a reduce image and a
 * number text. Both inflate overloads inflate the layout detached, optionally attach the root to
 * the parent, then call bind. bind finds the three children by id and returns the binding only if
 * all exist; a missing one raises NullPointerException with its resource name.
 */
package com.talrivex.client.intl.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talrivex.client.i.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class WidgetQuantityModifierBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivActionAdd;

  @NonNull
  public final ImageView ivActionReduce;

  @NonNull
  public final TextView tvNum;

  private WidgetQuantityModifierBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivActionAdd, @NonNull ImageView ivActionReduce, @NonNull TextView tvNum) {
    this.rootView = rootView;
    this.ivActionAdd = ivActionAdd;
    this.ivActionReduce = ivActionReduce;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetQuantityModifierBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving placement of the returned root to
    // the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetQuantityModifierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; attachment happens below so that bind always
    // receives the inflated root.
    View root = inflater.inflate(R.layout.widget_quantity_modifier, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetQuantityModifierBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run add, reduce, number. The first absent view breaks out with id still set to it,
    // so only that one is reported.
    missingId: {
      id = R.id.iv_action_add;
      ImageView ivActionAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivActionAdd == null) {
        break missingId;
      }

      id = R.id.iv_action_reduce;
      ImageView ivActionReduce = ViewBindings.findChildViewById(rootView, id);
      if (ivActionReduce == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new WidgetQuantityModifierBinding((ConstraintLayout) rootView, ivActionAdd,
          ivActionReduce, tvNum);
    }
    // Turns the stored numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
