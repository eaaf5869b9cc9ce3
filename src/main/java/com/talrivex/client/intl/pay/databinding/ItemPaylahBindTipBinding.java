/*
 * Inflates or wraps the item_paylah_bind_tip layout and keeps typed references to its root
 * ConstraintLayout, an ImageView, a TextView and a MediumBoldTextView. The inflate overloads
 * inflate without attaching, optionally add the root to the parent, and then delegate to bind.
 * bind resolves each child by id, and any missing child aborts construction with a
 * NullPointerException that names its resource.
 */
package com.talrivex.client.intl.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talrivex.client.i.R;
import com.talrivex.client.platform.text.MediumBoldTextView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class ItemPaylahBindTipBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView ivTip;

  public final TextView tvTipDesc;

  public final MediumBoldTextView tvTipTitle;

  /**
   * Reached only from bind, so every field is non-null once construction finishes.
   */
  private ItemPaylahBindTipBinding(ConstraintLayout rootView, ImageView ivTip,
      TextView tvTipDesc, MediumBoldTextView tvTipTitle) {
    this.rootView = rootView;
    this.ivTip = ivTip;
    this.tvTipDesc = tvTipDesc;
    this.tvTipTitle = tvTipTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemPaylahBindTipBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true. Attaching is done by hand with addView
   * after inflating with attachToRoot false.
   */
  public static ItemPaylahBindTipBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_paylah_bind_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks children up in the order iv_tip, tv_tip_desc, tv_tip_title. The label block lets any
   * failed lookup jump to the single error path.
   */
  public static ItemPaylahBindTipBinding bind(View rootView) {
    // On a missing view, id holds the id of that view when the block is left.
    int id;
    missingId: {
      id = R.id.iv_tip;
      ImageView ivTip = ViewBindings.findChildViewById(rootView, id);
      if (ivTip == null) {
        break missingId;
      }

      id = R.id.tv_tip_desc;
      TextView tvTipDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTipDesc == null) {
        break missingId;
      }

      id = R.id.tv_tip_title;
      // The lookup is generic, so a view with this id that is not a MediumBoldTextView fails with
      // ClassCastException on assignment rather than a NullPointerException.
      MediumBoldTextView tvTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTipTitle == null) {
        break missingId;
      }

      return new ItemPaylahBindTipBinding((ConstraintLayout) rootView, ivTip, tvTipDesc,
          tvTipTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
