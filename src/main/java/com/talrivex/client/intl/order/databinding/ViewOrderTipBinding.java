/*
 * Wraps the view_order_tip layout in typed references to its ConstraintLayout root and ten
 * TextViews. These are three numbered steps, each with a step, image and text view, plus a title.
 * Both inflate overloads end in bind, which requires every child and only then calls the private
 * constructor, so each instance carries all ten fields, set once. The fields are public and final,
 * so callers read them directly but cannot replace a view.
 */
package com.talrivex.client.intl.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talrivex.client.i.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class ViewOrderTipBinding implements ViewBinding {
  /**
   * The root is kept private and exposed through getRoot, which narrows the interface's View
   * return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView step1;

  /**
   * This field is typed as a TextView, as are the other image fields. A view of another class
   * under step_1_image makes bind throw ClassCastException at the assignment, rather than the
   * missing-view error.
   */
  @NonNull
  public final TextView step1Image;

  @NonNull
  public final TextView step1Text;

  @NonNull
  public final TextView step2;

  @NonNull
  public final TextView step2Image;

  @NonNull
  public final TextView step2Text;

  @NonNull
  public final TextView step3;

  @NonNull
  public final TextView step3Image;

  @NonNull
  public final TextView step3Text;

  @NonNull
  public final TextView tipTitle;

  private ViewOrderTipBinding(@NonNull ConstraintLayout rootView, @NonNull TextView step1,
      @NonNull TextView step1Image, @NonNull TextView step1Text, @NonNull TextView step2,
      @NonNull TextView step2Image, @NonNull TextView step2Text, @NonNull TextView step3,
      @NonNull TextView step3Image, @NonNull TextView step3Text, @NonNull TextView tipTitle) {
    this.rootView = rootView;
    this.step1 = step1;
    this.step1Image = step1Image;
    this.step1Text = step1Text;
    this.step2 = step2;
    this.step2Image = step2Image;
    this.step2Text = step2Text;
    this.step3 = step3;
    this.step3Image = step3Image;
    this.step3Text = step3Text;
    this.tipTitle = tipTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params. Attaching happens below, and
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.view_order_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderTipBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.step_1;
      // The ten lookups run in a fixed order, from step_1 first to tip_title last. The first
      // absent id in that order is the one reported.
      TextView step1 = ViewBindings.findChildViewById(rootView, id);
      if (step1 == null) {
        break missingId;
      }

      id = R.id.step_1_image;
      TextView step1Image = ViewBindings.findChildViewById(rootView, id);
      if (step1Image == null) {
        break missingId;
      }

      id = R.id.step_1_text;
      TextView step1Text = ViewBindings.findChildViewById(rootView, id);
      if (step1Text == null) {
        break missingId;
      }

      id = R.id.step_2;
      TextView step2 = ViewBindings.findChildViewById(rootView, id);
      if (step2 == null) {
        break missingId;
      }

      id = R.id.step_2_image;
      TextView step2Image = ViewBindings.findChildViewById(rootView, id);
      if (step2Image == null) {
        break missingId;
      }

      id = R.id.step_2_text;
      TextView step2Text = ViewBindings.findChildViewById(rootView, id);
      if (step2Text == null) {
        break missingId;
      }

      id = R.id.step_3;
      TextView step3 = ViewBindings.findChildViewById(rootView, id);
      if (step3 == null) {
        break missingId;
      }

      id = R.id.step_3_image;
      TextView step3Image = ViewBindings.findChildViewById(rootView, id);
      if (step3Image == null) {
        break missingId;
      }

      id = R.id.step_3_text;
      TextView step3Text = ViewBindings.findChildViewById(rootView, id);
      if (step3Text == null) {
        break missingId;
      }

      id = R.id.tip_title;
      TextView tipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tipTitle == null) {
        break missingId;
      }

      return new ViewOrderTipBinding((ConstraintLayout) rootView, step1, step1Image, step1Text,
          step2, step2Image, step2Text, step3, step3Image, step3Text, tipTitle);
    }
    // id holds the id of the failed lookup and not a later one, because the break skips every
    // assignment after it. For example, if step_2 and tip_title are both absent, step_2 is the one
    // named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
