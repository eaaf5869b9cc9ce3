/*
 * Gives typed access to the three TextViews of one nutrition item row, with a LinearLayout as the
 * root. inflate builds the row and passes its root to bind. bind checks content, name and serving
 * in that order and builds the binding only when all three are present; otherwise it throws with
 * the first missing id.
 */
package com.talrivex.client.intl.productdetail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quamera.nofsdk.R;

public final class DialogNutritionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView serving;

  private DialogNutritionItemBinding(@NonNull LinearLayout rootView, @NonNull TextView content,
      @NonNull TextView name, @NonNull TextView serving) {
    this.rootView = rootView;
    this.content = content;
    this.name = name;
    this.serving = serving;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNutritionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNutritionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is named with its fully qualified R class because the R imported in this file is
    // the other one, used only for the content id.
    View root = inflater.inflate(com.talrivex.client.i.R.layout.dialog_nutrition_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNutritionItemBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set for the error below.
    int id;
    missingId: {
      // Resolved through the imported R class, while name and serving use the fully qualified one;
      // each must be the id the layout really declares.
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = com.talrivex.client.i.R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = com.talrivex.client.i.R.id.serving;
      TextView serving = ViewBindings.findChildViewById(rootView, id);
      if (serving == null) {
        break missingId;
      }

      // Needs the row's root element to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DialogNutritionItemBinding((LinearLayout) rootView, content, name, serving);
    }
    // id still holds whichever of the three lookups returned null; for example, if only serving is
    // absent, the message names serving.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
