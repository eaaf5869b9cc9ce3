/*
 * Holds typed references to the two views of the product_addition_layout layout, a RecyclerView
 * and a title TextView, under a LinearLayout root. inflate creates the layout and delegates to
 * bind, which looks up both views and fails with a NullPointerException naming the first missing
 * id.
 */
package com.talrivex.client.intl.productdetail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.talrivex.client.i.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class ProductAdditionLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView additionRecycle;

  @NonNull
  public final TextView additionTitle;

  private ProductAdditionLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView additionRecycle, @NonNull TextView additionTitle) {
    this.rootView = rootView;
    this.additionRecycle = additionRecycle;
    this.additionTitle = additionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductAdditionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductAdditionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root that bind expects; attaching, if
    // asked, happens afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.product_addition_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductAdditionLayoutBinding bind(@NonNull View rootView) {
    int id;
    // If addition_recycle is missing, id still equals R.id.addition_recycle at the break and the
    // message names it; addition_title is never searched in that case.
    missingId: {
      id = R.id.addition_recycle;
      RecyclerView additionRecycle = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (additionRecycle == null) {
        break missingId;
      }

      id = R.id.addition_title;
      TextView additionTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (additionTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ProductAdditionLayoutBinding((LinearLayout) rootView, additionRecycle,
          additionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
