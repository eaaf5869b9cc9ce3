/*
 * Holds typed references to the children of the error-state layout: a LinearLayout root with a
 * button label, an icon and a title. Both inflate overloads inflate the layout detached,
 * optionally add the root to the parent, and then hand it to bind. Callers that already have an
 * inflated root call bind directly. bind looks up the three children by id and returns a binding
 * only when all of them are present; otherwise it throws.
 */
package com.talrivex.client.intl.common.databinding;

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

public final class ViewStateErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView stateErrorButton;

  @NonNull
  public final ImageView stateErrorIcon;

  @NonNull
  public final TextView stateErrorTitle;

  private ViewStateErrorBinding(@NonNull LinearLayout rootView,
      @NonNull TextView stateErrorButton, @NonNull ImageView stateErrorIcon,
      @NonNull TextView stateErrorTitle) {
    this.rootView = rootView;
    this.stateErrorButton = stateErrorButton;
    this.stateErrorIcon = stateErrorIcon;
    this.stateErrorTitle = stateErrorTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStateErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root's layout attributes are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStateErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so the inflater can build LayoutParams from it, while
    // attaching is done by hand below. attachToParent true requires a non-null parent, or addView
    // throws.
    View root = inflater.inflate(R.layout.view_state_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStateErrorBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out to the error report after the block. Lookups run button, icon,
    // title, so the first missing view is the one named.
    missingId: {
      id = R.id.state_error_button;
      TextView stateErrorButton = ViewBindings.findChildViewById(rootView, id);
      if (stateErrorButton == null) {
        break missingId;
      }

      id = R.id.state_error_icon;
      ImageView stateErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (stateErrorIcon == null) {
        break missingId;
      }

      id = R.id.state_error_title;
      TextView stateErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (stateErrorTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type makes this cast throw
      // ClassCastException.
      return new ViewStateErrorBinding((LinearLayout) rootView, stateErrorButton, stateErrorIcon,
          stateErrorTitle);
    }
    // Turns the numeric id kept in id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
