/*
 * Binds the simple description row, which has a ConstraintLayout root. `inflate` creates the
 * layout and passes the root to `bind`, which resolves the icon, a description container, two
 * description texts, a tag and a title in a fixed order. The first missing id aborts with a
 * NullPointerException naming it. Otherwise the root is cast and all six views are stored as final
 * fields.
 */
package com.talrivex.client.intl.preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talrivex.client.i.R;
import com.talrivex.client.platform.text.MediumBoldTextView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class ItemSimpleDescBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView ivIcon;

  public final LinearLayout llDesc;

  public final TextView tvDesc;

  public final TextView tvDescLeft;

  public final MediumBoldTextView tvTag;

  public final TextView tvTitle;

  private ItemSimpleDescBinding(ConstraintLayout rootView, ImageView ivIcon,
      LinearLayout llDesc, TextView tvDesc, TextView tvDescLeft,
      MediumBoldTextView tvTag, TextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.llDesc = llDesc;
    this.tvDesc = tvDesc;
    this.tvDescLeft = tvDescLeft;
    this.tvTag = tvTag;
    this.tvTitle = tvTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemSimpleDescBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemSimpleDescBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. Attaching is done separately so the inflater
    // returns this layout's root, which `bind` needs, and a null parent with attachToParent true
    // throws at addView.
    View root = inflater.inflate(R.layout.item_simple_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemSimpleDescBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // For example, with tv_tag absent but iv_icon, ll_desc, tv_desc and tv_desc_left found, id
    // equals R.id.tv_tag at the break and tv_title is never searched.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_desc;
      LinearLayout llDesc = ViewBindings.findChildViewById(rootView, id);
      if (llDesc == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_desc_left;
      TextView tvDescLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvDescLeft == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      MediumBoldTextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast happens after all six lookups, so a root that is not a ConstraintLayout but has
      // every child present still fails, as a ClassCastException.
      return new ItemSimpleDescBinding((ConstraintLayout) rootView, ivIcon, llDesc, tvDesc,
          tvDescLeft, tvTag, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
