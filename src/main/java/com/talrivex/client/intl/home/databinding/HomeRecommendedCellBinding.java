/*
 * Binds home_recommended_cell: a ConstraintLayout root, also exposed as clHomeRecommendedCell,
 * with a required Button and ImageView. inflate creates the view and passes it to bind. bind finds
 * the button, casts the root, then finds the image, throwing with the id of the first lookup that
 * fails.
 */
package com.talrivex.client.intl.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrivex.client.i.R;
import com.talrivex.client.ui.Button;

public final class HomeRecommendedCellBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final Button btnHomeRecommendedOrderNow;

  /**
   * Same object as rootView, taken from the root rather than found by id.
   */
  public final ConstraintLayout clHomeRecommendedCell;

  public final ImageView ivHomeRecommendedPic;

  private HomeRecommendedCellBinding(ConstraintLayout rootView,
      Button btnHomeRecommendedOrderNow,
      ConstraintLayout clHomeRecommendedCell, ImageView ivHomeRecommendedPic) {
    this.rootView = rootView;
    this.btnHomeRecommendedOrderNow = btnHomeRecommendedOrderNow;
    this.clHomeRecommendedCell = clHomeRecommendedCell;
    this.ivHomeRecommendedPic = ivHomeRecommendedPic;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static HomeRecommendedCellBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HomeRecommendedCellBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. addView runs only when
    // attachToParent is true, and needs a non-null parent then.
    View root = inflater.inflate(R.layout.home_recommended_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HomeRecommendedCellBinding bind(View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.btn_home_recommended_order_now;
      // Button is the project's own com.talrivex.client.ui.Button, so a plain widget with this id
      // fails when assigned.
      Button btnHomeRecommendedOrderNow = ViewBindings.findChildViewById(rootView, id);
      if (btnHomeRecommendedOrderNow == null) {
        break missingId;
      }

      // The root cast sits between the two lookups. A missing button is reported first, but a root
      // that is not a ConstraintLayout throws ClassCastException before the image is checked.
      ConstraintLayout clHomeRecommendedCell = (ConstraintLayout) rootView;

      id = R.id.iv_home_recommended_pic;
      ImageView ivHomeRecommendedPic = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeRecommendedPic == null) {
        break missingId;
      }

      return new HomeRecommendedCellBinding((ConstraintLayout) rootView, btnHomeRecommendedOrderNow,
          clHomeRecommendedCell, ivHomeRecommendedPic);
    }
    // If the image is absent, id was reassigned to iv_home_recommended_pic, so that name reaches
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
