/*
 * Binds the views of the snackbar_gdpr layout into typed fields. The inflate overloads build the
 * view tree and hand its root to bind, which looks up each required child by id and stops at the
 * first one that is absent. The resulting object holds the root, two buttons, a text view and a
 * linear layout. The root is exposed both through getRoot and as the public snackbarGdpr field.
 */
package com.t4a.guitartuner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.t4a.guitartuner.R;

public final class SnackbarGdprBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView. bind casts the root rather than searching for it, so the root itself
   * must be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout snackbarGdpr;

  @NonNull
  public final AppCompatButton snackbarGdprAgree;

  @NonNull
  public final LinearLayout snackbarGdprLayout;

  @NonNull
  public final AppCompatButton snackbarGdprOptions;

  @NonNull
  public final AppCompatTextView snackbarGdprText;

  private SnackbarGdprBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout snackbarGdpr, @NonNull AppCompatButton snackbarGdprAgree,
      @NonNull LinearLayout snackbarGdprLayout, @NonNull AppCompatButton snackbarGdprOptions,
      @NonNull AppCompatTextView snackbarGdprText) {
    this.rootView = rootView;
    this.snackbarGdpr = snackbarGdpr;
    this.snackbarGdprAgree = snackbarGdprAgree;
    this.snackbarGdprLayout = snackbarGdprLayout;
    this.snackbarGdprOptions = snackbarGdprOptions;
    this.snackbarGdprText = snackbarGdprText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnackbarGdprBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnackbarGdprBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply the root's LayoutParams, and it
    // returns the new root rather than the parent, which is what bind needs. When attachToParent
    // is true, parent must be non-null because the root is added to it directly.
    View root = inflater.inflate(R.layout.snackbar_gdpr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnackbarGdprBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so after a break, id names the first missing
    // child. The children are checked in the order agree, layout, options, text.
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any id is checked.
      ConstraintLayout snackbarGdpr = (ConstraintLayout) rootView;

      id = R.id.snackbar_gdpr_agree;
      AppCompatButton snackbarGdprAgree = ViewBindings.findChildViewById(rootView, id);
      if (snackbarGdprAgree == null) {
        break missingId;
      }

      id = R.id.snackbarGdprLayout;
      LinearLayout snackbarGdprLayout = ViewBindings.findChildViewById(rootView, id);
      if (snackbarGdprLayout == null) {
        break missingId;
      }

      id = R.id.snackbar_gdpr_options;
      AppCompatButton snackbarGdprOptions = ViewBindings.findChildViewById(rootView, id);
      if (snackbarGdprOptions == null) {
        break missingId;
      }

      id = R.id.snackbar_gdpr_text;
      AppCompatTextView snackbarGdprText = ViewBindings.findChildViewById(rootView, id);
      if (snackbarGdprText == null) {
        break missingId;
      }

      return new SnackbarGdprBinding((ConstraintLayout) rootView, snackbarGdpr, snackbarGdprAgree,
          snackbarGdprLayout, snackbarGdprOptions, snackbarGdprText);
    }
    // getResourceName turns the integer id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
