/*
 * Binds the item_region layout, a LinearLayout root with an ImageView and a TextView, to typed
 * fields. inflate passes the new tree to bind, which looks up both children by id and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.talrivex.client.intl.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrivex.client.i.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class ItemRegionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRegionFlag;

  @NonNull
  public final TextView tvRegion;

  /**
   * Only bind calls this, after both lookups succeeded, so no field holds null.
   */
  private ItemRegionBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivRegionFlag,
      @NonNull TextView tvRegion) {
    this.rootView = rootView;
    this.ivRegionFlag = ivRegionFlag;
    this.tvRegion = tvRegion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRegionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRegionBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the item root rather than parent. Attaching
    // happens below only on request, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_region, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRegionBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out here with id still set to the missing view's id, skipping the
    // return.
    missingId: {
      id = R.id.iv_region_flag;
      ImageView ivRegionFlag = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRegionFlag == null) {
        break missingId;
      }

      id = R.id.tv_region;
      TextView tvRegion = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRegion == null) {
        break missingId;
      }

      return new ItemRegionBinding((LinearLayout) rootView, ivRegionFlag, tvRegion);
    }
    // Example: if iv_region_flag is present but tv_region is absent, the message names tv_region.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
