/*
 * Holds typed references to a FrameLayout root that contains two parallel groups, big and small.
 * Each group has a ConstraintLayout container, a background image, a number text and a unit text.
 * Both inflate overloads inflate the layout detached, optionally attach the root to the parent,
 * and finish in bind. bind resolves all eight children by id and builds the binding only when
 * every one is found. Otherwise it throws NullPointerException naming the first missing id.
 */
package com.talrivex.client.intl.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talrivex.client.i.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class ViewSugarLevelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bigLevelBg;

  @NonNull
  public final TextView bigNum;

  @NonNull
  public final TextView bigSugarUnit;

  /**
   * Container of the big group, whose background, number and unit views are held in the three
   * fields above.
   */
  @NonNull
  public final ConstraintLayout bigView;

  @NonNull
  public final ImageView smallLevelBg;

  @NonNull
  public final TextView smallNum;

  @NonNull
  public final TextView smallSugarUnit;

  /**
   * Container of the small group, mirroring bigView for smallLevelBg, smallNum and smallSugarUnit.
   */
  @NonNull
  public final ConstraintLayout smallView;

  private ViewSugarLevelBinding(@NonNull FrameLayout rootView, @NonNull ImageView bigLevelBg,
      @NonNull TextView bigNum, @NonNull TextView bigSugarUnit,
      @NonNull ConstraintLayout bigView, @NonNull ImageView smallLevelBg,
      @NonNull TextView smallNum, @NonNull TextView smallSugarUnit,
      @NonNull ConstraintLayout smallView) {
    this.rootView = rootView;
    this.bigLevelBg = bigLevelBg;
    this.bigNum = bigNum;
    this.bigSugarUnit = bigSugarUnit;
    this.bigView = bigView;
    this.smallLevelBg = smallLevelBg;
    this.smallNum = smallNum;
    this.smallSugarUnit = smallSugarUnit;
    this.smallView = smallView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSugarLevelBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent and no attachment, so the caller places the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSugarLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here even when attachToParent is true, because attaching is done
    // separately. This keeps the inflated view, not the parent, as the value passed to bind.
    View root = inflater.inflate(R.layout.view_sugar_level, parent, false);
    if (attachToParent) {
      // Only reached with attachToParent true, which requires a non-null parent; a null parent
      // throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSugarLevelBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // id is overwritten before each lookup, so on a break it still holds the id that failed. The
    // checks run big views first and then small views. For example, if big_num and small_num are
    // both absent, big_num is reported.
    missingId: {
      id = R.id.big_level_bg;
      ImageView bigLevelBg = ViewBindings.findChildViewById(rootView, id);
      if (bigLevelBg == null) {
        break missingId;
      }

      id = R.id.big_num;
      TextView bigNum = ViewBindings.findChildViewById(rootView, id);
      if (bigNum == null) {
        break missingId;
      }

      id = R.id.big_sugar_unit;
      TextView bigSugarUnit = ViewBindings.findChildViewById(rootView, id);
      if (bigSugarUnit == null) {
        break missingId;
      }

      id = R.id.big_view;
      ConstraintLayout bigView = ViewBindings.findChildViewById(rootView, id);
      if (bigView == null) {
        break missingId;
      }

      id = R.id.small_level_bg;
      ImageView smallLevelBg = ViewBindings.findChildViewById(rootView, id);
      if (smallLevelBg == null) {
        break missingId;
      }

      id = R.id.small_num;
      TextView smallNum = ViewBindings.findChildViewById(rootView, id);
      if (smallNum == null) {
        break missingId;
      }

      id = R.id.small_sugar_unit;
      TextView smallSugarUnit = ViewBindings.findChildViewById(rootView, id);
      if (smallSugarUnit == null) {
        break missingId;
      }

      id = R.id.small_view;
      ConstraintLayout smallView = ViewBindings.findChildViewById(rootView, id);
      if (smallView == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The root must be a FrameLayout, or the cast
      // throws ClassCastException.
      return new ViewSugarLevelBinding((FrameLayout) rootView, bigLevelBg, bigNum, bigSugarUnit,
          bigView, smallLevelBg, smallNum, smallSugarUnit, smallView);
    }
    // Converts the failing numeric id into its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
