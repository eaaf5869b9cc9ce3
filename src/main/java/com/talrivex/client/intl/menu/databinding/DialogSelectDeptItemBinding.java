/*
 * Binds one row of the department-selection list, R.layout.dialog_select_dept_item, to its
 * store-name and store-distance text views under a LinearLayout root. inflate creates the row and
 * delegates to bind, which either returns a complete binding or throws naming the first missing
 * child.
 */
package com.talrivex.client.intl.menu.databinding;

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

public final class DialogSelectDeptItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView storeDistance;

  @NonNull
  public final TextView storeName;

  private DialogSelectDeptItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView storeDistance, @NonNull TextView storeName) {
    this.rootView = rootView;
    this.storeDistance = storeDistance;
    this.storeName = storeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectDeptItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectDeptItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, so the parent only supplies layout
    // parameters. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_select_dept_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectDeptItemBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    // store_distance is checked before store_name, so when both are missing the exception names
    // store_distance. The LinearLayout cast below throws ClassCastException for a root of another
    // type.
    missingId: {
      id = R.id.store_distance;
      TextView storeDistance = ViewBindings.findChildViewById(rootView, id);
      if (storeDistance == null) {
        break missingId;
      }

      id = R.id.store_name;
      TextView storeName = ViewBindings.findChildViewById(rootView, id);
      if (storeName == null) {
        break missingId;
      }

      return new DialogSelectDeptItemBinding((LinearLayout) rootView, storeDistance, storeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
