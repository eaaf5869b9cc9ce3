/*
 * Gives typed access to the upgrade pop-up layout: an ImageView bg, a CheckBox cb_switch, the
 * TextViews left_button and right_button, and a tip_text TextView, all under a ConstraintLayout
 * root. inflate builds the layout and passes it to bind. bind resolves the five children in order
 * and calls the private constructor only once all of them exist. Otherwise it throws, naming the
 * first missing id. The fields are final, so a caller keeps one binding per inflated view and
 * reads the children from it.
 */
package com.talrivex.client.intl.productdetail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrivex.client.i.R;

public final class DialogUpgradePopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final CheckBox cbSwitch;

  @NonNull
  public final TextView leftButton;

  @NonNull
  public final TextView rightButton;

  @NonNull
  public final TextView tipText;

  /**
   * Reached only from bind, after all five lookups succeeded, so none of the stored references can
   * be null.
   */
  private DialogUpgradePopBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bg,
      @NonNull CheckBox cbSwitch, @NonNull TextView leftButton, @NonNull TextView rightButton,
      @NonNull TextView tipText) {
    this.rootView = rootView;
    this.bg = bg;
    this.cbSwitch = cbSwitch;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.tipText = tipText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpgradePopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpgradePopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false lets the parent shape the root's layout params without attaching
    // it; the optional addView below then attaches it exactly once.
    View root = inflater.inflate(R.layout.dialog_upgrade_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpgradePopBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set for the error below.
    int id;
    missingId: {
      // The order of these lookups sets which id is reported: if bg and cb_switch are both
      // missing, only bg is named, because the first break leaves the block.
      id = R.id.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.cb_switch;
      // The lookup's generic return is checked against CheckBox on assignment, so a view with this
      // id of another class throws ClassCastException here rather than breaking out.
      CheckBox cbSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbSwitch == null) {
        break missingId;
      }

      id = R.id.left_button;
      TextView leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.right_button;
      TextView rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.tip_text;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the cast throws ClassCastException for any other
      // root.
      return new DialogUpgradePopBinding((ConstraintLayout) rootView, bg, cbSwitch, leftButton,
          rightButton, tipText);
    }
    // getResourceName gives the full name, such as package:id/tip_text, which goes into the
    // exception message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
