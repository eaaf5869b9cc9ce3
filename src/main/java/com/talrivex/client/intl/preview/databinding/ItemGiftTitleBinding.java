/*
 * Wraps the gift title row: `inflate` builds the layout and hands its root to `bind`, or a caller
 * passes an existing root straight to `bind`. `bind` looks up the add button and the two text
 * views and keeps them as final fields. The root must be a LinearLayout and must contain all three
 * views, or `bind` throws.
 */
package com.talrivex.client.intl.preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrivex.client.i.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class ItemGiftTitleBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final Button tvAdd;

  public final TextView tvSubTitle;

  public final TextView tvTitle;

  private ItemGiftTitleBinding(LinearLayout rootView, Button tvAdd,
      TextView tvSubTitle, TextView tvTitle) {
    this.rootView = rootView;
    this.tvAdd = tvAdd;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemGiftTitleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemGiftTitleBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the inflater give the root the parent's
    // layout params without adding it. The add happens below, so parent must not be null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_gift_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemGiftTitleBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // A break from any lookup skips the return and lands at the throw, with id still naming the
    // missing view. For example, a missing tv_sub_title yields a message ending in
    // id/tv_sub_title.
    missingId: {
      id = R.id.tv_add;
      Button tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemGiftTitleBinding((LinearLayout) rootView, tvAdd, tvSubTitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
