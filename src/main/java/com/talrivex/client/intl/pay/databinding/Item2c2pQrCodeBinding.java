/*
 * Inflates or wraps the item_2c2p_qr_code layout and keeps typed references to its root
 * LinearLayout, an ImageView, a plain View and a TextView. Both inflate overloads end in bind.
 * bind looks up each required child by id and stops at the first one that is absent, so a finished
 * instance never holds a null child.
 */
package com.talrivex.client.intl.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrivex.client.i.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class Item2c2pQrCodeBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView imgView;

  public final View lineView;

  public final TextView tvDesc;

  /**
   * Private, so the only way to get an instance is through bind, after every child has been found.
   */
  private Item2c2pQrCodeBinding(LinearLayout rootView, ImageView imgView,
      View lineView, TextView tvDesc) {
    this.rootView = rootView;
    this.imgView = imgView;
    this.lineView = lineView;
    this.tvDesc = tvDesc;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root is never attached and gets no layout params from a container.
   */
  public static Item2c2pQrCodeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so the parent only supplies layout params, then adds the
   * root itself if asked. parent must be non-null when attachToParent is true, or addView throws.
   */
  public static Item2c2pQrCodeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_2c2p_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are checked in the order img_view, line_view, tv_desc. If a layout lacks only
   * tv_desc, the exception message names tv_desc.
   */
  public static Item2c2pQrCodeBinding bind(View rootView) {
    // On a missing view, id holds the id of that view when the block is left.
    int id;
    missingId: {
      id = R.id.img_view;
      ImageView imgView = ViewBindings.findChildViewById(rootView, id);
      if (imgView == null) {
        break missingId;
      }

      id = R.id.line_view;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new Item2c2pQrCodeBinding((LinearLayout) rootView, imgView, lineView, tvDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
