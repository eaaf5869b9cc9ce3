/*
 * Binds a category header item, R.layout.item_menu_product_header, whose ConstraintLayout root
 * holds the kindName text and the towKindTabs RecyclerView. inflate builds it and calls bind. bind
 * requires both children and exposes the root a second time as rlCommodity.
 */
package com.talrivex.client.intl.menu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.talrivex.client.i.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class ItemMenuProductHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView kindName;

  @NonNull
  public final ConstraintLayout rlCommodity;

  @NonNull
  public final RecyclerView towKindTabs;

  private ItemMenuProductHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView kindName, @NonNull ConstraintLayout rlCommodity,
      @NonNull RecyclerView towKindTabs) {
    this.rootView = rootView;
    this.kindName = kindName;
    this.rlCommodity = rlCommodity;
    this.towKindTabs = towKindTabs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuProductHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuProductHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters. Attaching is done by addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_menu_product_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuProductHeaderBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    // kind_name is checked first, so it is the one named if both children are missing. A break
    // here skips the constructor and reaches the error path with id still set.
    missingId: {
      id = R.id.kind_name;
      TextView kindName = ViewBindings.findChildViewById(rootView, id);
      if (kindName == null) {
        break missingId;
      }

      // The root doubles as rlCommodity; it is cast, not looked up, since findChildViewById
      // searches only below the root. A root that is not a ConstraintLayout throws
      // ClassCastException before tow_kind_tabs is checked.
      ConstraintLayout rlCommodity = (ConstraintLayout) rootView;

      id = R.id.tow_kind_tabs;
      RecyclerView towKindTabs = ViewBindings.findChildViewById(rootView, id);
      if (towKindTabs == null) {
        break missingId;
      }

      return new ItemMenuProductHeaderBinding((ConstraintLayout) rootView, kindName, rlCommodity,
          towKindTabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
