/*
 * Binds the view_mine_top layout: a ConstraintLayout root with six required children covering the
 * user header image and name, the notification icon and dot, the setting icon and a right arrow.
 * Both inflate overloads end in bind, which checks the children in field order and throws a
 * NullPointerException naming the first absent id, so a returned binding has every field set.
 */
package com.talrivex.client.intl.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrivex.client.i.R;

public final class ViewMineTopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowRight;

  @NonNull
  public final ImageView notification;

  @NonNull
  public final TextView notificationDot;

  @NonNull
  public final ImageView setting;

  @NonNull
  public final ImageView userHeader;

  @NonNull
  public final TextView userName;

  private ViewMineTopBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrowRight,
      @NonNull ImageView notification, @NonNull TextView notificationDot,
      @NonNull ImageView setting, @NonNull ImageView userHeader, @NonNull TextView userName) {
    this.rootView = rootView;
    this.arrowRight = arrowRight;
    this.notification = notification;
    this.notificationDot = notificationDot;
    this.setting = setting;
    this.userHeader = userHeader;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view given to bind, typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ViewMineTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMineTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attachToParent is true, so the view is added by
    // addView below and the inflater only uses parent for layout params.
    View root = inflater.inflate(R.layout.view_mine_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMineTopBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // id is updated before each lookup, so when notification_dot and setting are both absent, the
    // break happens at notification_dot and that id is reported.
    missingId: {
      id = R.id.arrow_right;
      ImageView arrowRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.notification;
      ImageView notification = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (notification == null) {
        break missingId;
      }

      // notification_dot is a TextView, unlike the ImageView lookups around it, so the layout must
      // declare a TextView or subclass there.
      id = R.id.notification_dot;
      TextView notificationDot = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (notificationDot == null) {
        break missingId;
      }

      id = R.id.setting;
      ImageView setting = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.user_header;
      ImageView userHeader = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (userHeader == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Only reached after all six lookups returned views; the root must be a ConstraintLayout for
      // the cast.
      return new ViewMineTopBinding((ConstraintLayout) rootView, arrowRight, notification,
          notificationDot, setting, userHeader, userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
