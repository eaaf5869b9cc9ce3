/*
 * Binds the platform_alert_dialog_layout view tree: a ConstraintLayout root, two plain Views, and
 * five TextViews for the title, the message and three button slots. Callers inflate through either
 * overload, or pass an existing view to bind. bind resolves all seven children by id, in the order
 * the fields are declared, and builds the binding only when every one is found. The object is
 * therefore complete or never created, and its fields are final, so the same views stay bound for
 * its lifetime.
 */
package com.talrivex.client.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talrivex.client.i.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class PlatformAlertDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View btnDialogDividerLine;

  @NonNull
  public final TextView btnDialogLeft;

  @NonNull
  public final TextView btnDialogOnlyOne;

  @NonNull
  public final TextView btnDialogRight;

  @NonNull
  public final TextView tvDialogMessage;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final View vDialogButtonLine;

  /**
   * Private, so the only way to get an instance is through bind, after every child has been
   * checked as non-null.
   */
  private PlatformAlertDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View btnDialogDividerLine, @NonNull TextView btnDialogLeft,
      @NonNull TextView btnDialogOnlyOne, @NonNull TextView btnDialogRight,
      @NonNull TextView tvDialogMessage, @NonNull TextView tvDialogTitle,
      @NonNull View vDialogButtonLine) {
    this.rootView = rootView;
    this.btnDialogDividerLine = btnDialogDividerLine;
    this.btnDialogLeft = btnDialogLeft;
    this.btnDialogOnlyOne = btnDialogOnlyOne;
    this.btnDialogRight = btnDialogRight;
    this.tvDialogMessage = tvDialogMessage;
    this.tvDialogTitle = tvDialogTitle;
    this.vDialogButtonLine = vDialogButtonLine;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlatformAlertDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlatformAlertDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params matching the
    // parent's type. The attach step is then done only on request.
    View root = inflater.inflate(R.layout.platform_alert_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlatformAlertDialogLayoutBinding bind(@NonNull View rootView) {
    // Each lookup must succeed in turn. If several ids are missing, only the first in this
    // sequence is reported, since the throw stops the method.
    View btnDialogDividerLine = ViewBindings.findChildViewById(rootView, R.id.btn_dialog_divider_line);
    if (btnDialogDividerLine == null) {
      String missingId = rootView.getResources().getResourceName(R.id.btn_dialog_divider_line);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // findChildViewById is generic, so a view at this id that is not a TextView throws
    // ClassCastException at this assignment, not a NullPointerException.
    TextView btnDialogLeft = ViewBindings.findChildViewById(rootView, R.id.btn_dialog_left);
    if (btnDialogLeft == null) {
      String missingId = rootView.getResources().getResourceName(R.id.btn_dialog_left);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // All three button TextViews are required here, even though a dialog may show either the
    // single button or the left and right pair. Each id must exist in the layout regardless.
    TextView btnDialogOnlyOne = ViewBindings.findChildViewById(rootView, R.id.btn_dialog_only_one);
    if (btnDialogOnlyOne == null) {
      String missingId = rootView.getResources().getResourceName(R.id.btn_dialog_only_one);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    TextView btnDialogRight = ViewBindings.findChildViewById(rootView, R.id.btn_dialog_right);
    if (btnDialogRight == null) {
      String missingId = rootView.getResources().getResourceName(R.id.btn_dialog_right);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The message and title views follow the same rule: absence is fatal, and the error names the
    // resource, as produced by getResourceName.
    TextView tvDialogMessage = ViewBindings.findChildViewById(rootView, R.id.tv_dialog_message);
    if (tvDialogMessage == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tv_dialog_message);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, R.id.tv_dialog_title);
    if (tvDialogTitle == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tv_dialog_title);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The last required child. Once this check passes, all seven references are known to be
    // non-null for the constructor.
    View vDialogButtonLine = ViewBindings.findChildViewById(rootView, R.id.v_dialog_button_line);
    if (vDialogButtonLine == null) {
      String missingId = rootView.getResources().getResourceName(R.id.v_dialog_button_line);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Casting the root last means a layout whose top element is not a ConstraintLayout still
    // fails, with ClassCastException, after all child checks pass.
    return new PlatformAlertDialogLayoutBinding((ConstraintLayout) rootView, btnDialogDividerLine,
        btnDialogLeft, btnDialogOnlyOne, btnDialogRight, tvDialogMessage, tvDialogTitle,
        vDialogButtonLine);
  }
}
