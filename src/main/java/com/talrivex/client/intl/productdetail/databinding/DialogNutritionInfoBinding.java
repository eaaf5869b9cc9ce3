/*
 * Gives typed access to the children of the nutrition-info dialog layout, so callers don't look
 * each one up themselves. Callers either use inflate, which builds the layout through a
 * LayoutInflater and passes its root on to bind, or call bind directly on a view they already
 * hold. bind finds all fourteen children in a fixed order and only then runs the private
 * constructor, so an instance exists only when every child was found. Otherwise it throws, naming
 * the first id it could not find. All fields are final and set once, so a binding holds no state
 * that changes later.
 */
package com.talrivex.client.intl.productdetail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrivex.client.i.R;

/**
 * Each public field matches one child id, with underscores turned into camel case; for example
 * R.id.nutrition_list becomes nutritionList and R.id.bottom_view becomes bottomView.
 */
public final class DialogNutritionInfoBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, which keeps the ConstraintLayout type for callers
   * instead of plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView done;

  @NonNull
  public final LinearLayout listTitle;

  @NonNull
  public final TextView listTitleContent;

  @NonNull
  public final TextView listTitleItems;

  @NonNull
  public final TextView listTitleServing;

  @NonNull
  public final LinearLayout nutritionList;

  @NonNull
  public final TextView packageNum;

  @NonNull
  public final TextView packageNumText;

  @NonNull
  public final TextView packageSize;

  @NonNull
  public final TextView packageSizeText;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only way in: every argument has passed its null check before it is
   * stored.
   */
  private DialogNutritionInfoBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomView,
      @NonNull ImageView close, @NonNull TextView done, @NonNull LinearLayout listTitle,
      @NonNull TextView listTitleContent, @NonNull TextView listTitleItems,
      @NonNull TextView listTitleServing, @NonNull LinearLayout nutritionList,
      @NonNull TextView packageNum, @NonNull TextView packageNumText, @NonNull TextView packageSize,
      @NonNull TextView packageSizeText, @NonNull ScrollView scroll, @NonNull TextView title) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.close = close;
    this.done = done;
    this.listTitle = listTitle;
    this.listTitleContent = listTitleContent;
    this.listTitleItems = listTitleItems;
    this.listTitleServing = listTitleServing;
    this.nutritionList = nutritionList;
    this.packageNum = packageNum;
    this.packageNumText = packageNumText;
    this.packageSize = packageSize;
    this.packageSizeText = packageSizeText;
    this.scroll = scroll;
    this.title = title;
  }

  /**
   * Returns the exact view given to bind; after inflate it is attached to a parent only if
   * attachToParent was true.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater does not apply the root's layout_ attributes, so whoever adds
   * this root later supplies its layout params.
   */
  @NonNull
  public static DialogNutritionInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNutritionInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so the parent only supplies layout params; the addView
    // below does any attaching, and bind sees the same root either way.
    View root = inflater.inflate(R.layout.dialog_nutrition_info, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order and the first null ends the block, so only one missing id is
   * reported even if several are absent. Example: if bottom_view and close are found but done is
   * not, id holds R.id.done when the break runs and the message names done.
   */
  @NonNull
  public static DialogNutritionInfoBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.bottom_view;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.done;
      TextView done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.listTitle;
      LinearLayout listTitle = ViewBindings.findChildViewById(rootView, id);
      if (listTitle == null) {
        break missingId;
      }

      id = R.id.listTitleContent;
      TextView listTitleContent = ViewBindings.findChildViewById(rootView, id);
      if (listTitleContent == null) {
        break missingId;
      }

      id = R.id.listTitleItems;
      TextView listTitleItems = ViewBindings.findChildViewById(rootView, id);
      if (listTitleItems == null) {
        break missingId;
      }

      id = R.id.listTitleServing;
      TextView listTitleServing = ViewBindings.findChildViewById(rootView, id);
      if (listTitleServing == null) {
        break missingId;
      }

      id = R.id.nutrition_list;
      LinearLayout nutritionList = ViewBindings.findChildViewById(rootView, id);
      if (nutritionList == null) {
        break missingId;
      }

      id = R.id.packageNum;
      TextView packageNum = ViewBindings.findChildViewById(rootView, id);
      if (packageNum == null) {
        break missingId;
      }

      id = R.id.packageNumText;
      TextView packageNumText = ViewBindings.findChildViewById(rootView, id);
      if (packageNumText == null) {
        break missingId;
      }

      id = R.id.packageSize;
      TextView packageSize = ViewBindings.findChildViewById(rootView, id);
      if (packageSize == null) {
        break missingId;
      }

      id = R.id.packageSizeText;
      TextView packageSizeText = ViewBindings.findChildViewById(rootView, id);
      if (packageSizeText == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      // This id comes from a different R class than the other lookups in this method; the layout's
      // title view must carry that exact id or this step breaks out.
      id = com.quamera.nofsdk.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a ConstraintLayout; any other root fails
      // here with ClassCastException, not with the missing-view message.
      return new DialogNutritionInfoBinding((ConstraintLayout) rootView, bottomView, close, done,
          listTitle, listTitleContent, listTitleItems, listTitleServing, nutritionList,
          packageNum, packageNumText, packageSize, packageSizeText, scroll, title);
    }
    // Turns the numeric id into its full name, in the form package:id/entry, so the message names
    // the view instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
