/*
 * Binds the view_details layout, a LinearLayout holding a price-description title and its content
 * text. inflate creates the layout and passes its root to bind, which resolves both views and
 * throws a NullPointerException naming the first missing id.
 */
package com.talrivex.client.intl.productdetail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrivex.client.i.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class ViewDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPriceDescriptionContent;

  /**
   * Typed as CheckedTextView, so it carries a checked state in addition to text; bind casts to
   * this type, and a plain TextView under this id throws ClassCastException.
   */
  @NonNull
  public final CheckedTextView tvPriceDescriptionTitle;

  private ViewDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvPriceDescriptionContent,
      @NonNull CheckedTextView tvPriceDescriptionTitle) {
    this.rootView = rootView;
    this.tvPriceDescriptionContent = tvPriceDescriptionContent;
    this.tvPriceDescriptionTitle = tvPriceDescriptionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return this layout's root instead of parent; the explicit
    // addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The content view is checked before the title, so with both missing the message names
      // tv_price_description_content.
      id = R.id.tv_price_description_content;
      TextView tvPriceDescriptionContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPriceDescriptionContent == null) {
        break missingId;
      }

      id = R.id.tv_price_description_title;
      CheckedTextView tvPriceDescriptionTitle = (CheckedTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPriceDescriptionTitle == null) {
        break missingId;
      }

      return new ViewDetailsBinding((LinearLayout) rootView, tvPriceDescriptionContent,
          tvPriceDescriptionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
