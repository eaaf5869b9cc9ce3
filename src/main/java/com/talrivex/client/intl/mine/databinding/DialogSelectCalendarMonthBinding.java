/*
 * Binds the dialog_select_calendar_month layout, holding a text button, a close image and a
 * ScrollPicker under a ConstraintLayout root. Either inflate path ends in bind, which checks the
 * three children in the order button, close, scroll_picker and throws on the first one absent, so
 * a binding, once made, never holds a null child.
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
import com.talrivex.client.intl.common.widget.ScrollPicker;

public final class DialogSelectCalendarMonthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView button;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ScrollPicker scrollPicker;

  private DialogSelectCalendarMonthBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView button, @NonNull ImageView close, @NonNull ScrollPicker scrollPicker) {
    this.rootView = rootView;
    this.button = button;
    this.close = close;
    this.scrollPicker = scrollPicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectCalendarMonthBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no parent to make layout params from, so the root's
    // layout_width, layout_height and other layout attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectCalendarMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_select_calendar_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectCalendarMonthBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.button;
      TextView button = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.scroll_picker;
      // The cast requires the view under scroll_picker to be a ScrollPicker or a subclass;
      // anything else throws ClassCastException.
      ScrollPicker scrollPicker = (ScrollPicker) ViewBindings.findChildViewById(rootView, id);
      if (scrollPicker == null) {
        break missingId;
      }

      return new DialogSelectCalendarMonthBinding((ConstraintLayout) rootView, button, close,
          scrollPicker);
    }
    // Reached only through a break, so id names the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
