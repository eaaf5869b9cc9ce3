/*
 * Binds the view_nutritional_info layout, a ConstraintLayout with a click text, an icon and a tip
 * text, to final typed fields. Callers get an instance from inflate, which inflates the layout and
 * delegates to bind, or from bind on a view they already hold. bind resolves the three views in
 * order and throws a NullPointerException naming the first id it does not find.
 */
package com.talrivex.client.intl.productdetail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talrivex.client.i.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class ViewNutritionalInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView infoClick;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final TextView infoTip;

  private ViewNutritionalInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView infoClick, @NonNull ImageView infoIcon, @NonNull TextView infoTip) {
    this.rootView = rootView;
    this.infoClick = infoClick;
    this.infoIcon = infoIcon;
    this.infoTip = infoTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNutritionalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNutritionalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation so the returned view is the layout root; when attachToParent
    // is true the root is added afterwards and parent must be non-null.
    View root = inflater.inflate(R.layout.view_nutritional_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNutritionalInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only descendants of rootView are searched; the root's own id never matches here.
      id = R.id.info_click;
      TextView infoClick = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (infoClick == null) {
        break missingId;
      }

      id = R.id.info_icon;
      ImageView infoIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.info_tip;
      TextView infoTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (infoTip == null) {
        break missingId;
      }

      // Reached only after all three lookups return views.
      return new ViewNutritionalInfoBinding((ConstraintLayout) rootView, infoClick, infoIcon,
          infoTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
