/*
 * Wraps one item view of a language spinner: a LinearLayout root holding a flag image and a
 * language label. inflate builds the row from its layout and passes it to bind. bind finds the two
 * children by id and returns a binding, or throws a NullPointerException naming the missing id.
 */
package com.t4a.guitartuner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.t4a.guitartuner.R;

public final class LanguageSpinnerItemLayoutBinding implements ViewBinding {
  /**
   * Same object as languageSpinnerItemRoot, and getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView flagIconView;

  @NonNull
  public final LinearLayout languageSpinnerItemRoot;

  @NonNull
  public final AppCompatTextView languageTextView;

  private LanguageSpinnerItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView flagIconView,
      @NonNull LinearLayout languageSpinnerItemRoot,
      @NonNull AppCompatTextView languageTextView) {
    this.rootView = rootView;
    this.flagIconView = flagIconView;
    this.languageSpinnerItemRoot = languageSpinnerItemRoot;
    this.languageTextView = languageTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageSpinnerItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching, so the row gets no layout params
    // derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageSpinnerItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.language_spinner_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The row goes to bind whether or not it was attached, so both inflate forms share the same
    // checks.
    return bind(root);
  }

  @NonNull
  public static LanguageSpinnerItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then names that child.
    int id;
    missingId: {
      id = R.id.flagIconView;
      // If flagIconView is missing, the message names it even when languageTextView is also
      // missing, because the lookups stop at the first failure.
      AppCompatImageView flagIconView = ViewBindings.findChildViewById(rootView, id);
      if (flagIconView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout raises ClassCastException here, after the flag icon
      // check has passed.
      LinearLayout languageSpinnerItemRoot = (LinearLayout) rootView;

      id = R.id.languageTextView;
      AppCompatTextView languageTextView = ViewBindings.findChildViewById(rootView, id);
      if (languageTextView == null) {
        break missingId;
      }

      // Reached only when both lookups succeed, so no field of the binding is ever null.
      return new LanguageSpinnerItemLayoutBinding((LinearLayout) rootView, flagIconView,
          languageSpinnerItemRoot, languageTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
