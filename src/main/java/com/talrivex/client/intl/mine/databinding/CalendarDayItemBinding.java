/*
 * Binds the calendar_day_item layout: inflate builds the view tree and passes it to bind, which
 * finds the four required children by id and stores them in final fields beside the FrameLayout
 * root. The constructor is private, so every instance comes from bind with all children found; a
 * missing child ends in a NullPointerException instead.
 */
package com.talrivex.client.intl.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrivex.client.i.R;

public final class CalendarDayItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView dayBg;

  @NonNull
  public final TextView dayText;

  @NonNull
  public final View isToDay;

  @NonNull
  public final View noImageToDay;

  private CalendarDayItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView dayBg,
      @NonNull TextView dayText, @NonNull View isToDay, @NonNull View noImageToDay) {
    this.rootView = rootView;
    this.dayBg = dayBg;
    this.dayText = dayText;
    this.isToDay = isToDay;
    this.noImageToDay = noImageToDay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarDayItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarDayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build the root's layout params
    // from parent without attaching it; the addView below attaches only when asked.
    View root = inflater.inflate(R.layout.calendar_day_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarDayItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this block, and id is set before every lookup, so it still
    // holds the failing one. If both day_text and isToDay were missing, the message would name
    // day_text.
    missingId: {
      id = R.id.day_bg;
      ImageView dayBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dayBg == null) {
        break missingId;
      }

      id = R.id.day_text;
      TextView dayText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dayText == null) {
        break missingId;
      }

      id = R.id.isToDay;
      View isToDay = ViewBindings.findChildViewById(rootView, id);
      if (isToDay == null) {
        break missingId;
      }

      id = R.id.noImageToDay;
      View noImageToDay = ViewBindings.findChildViewById(rootView, id);
      if (noImageToDay == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after all children were
      // found.
      return new CalendarDayItemBinding((FrameLayout) rootView, dayBg, dayText, isToDay,
          noImageToDay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
