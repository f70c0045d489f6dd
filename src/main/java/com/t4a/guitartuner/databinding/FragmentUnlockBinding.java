/*
 * Holds typed references to the unlock screen's views: a ConstraintLayout root with two buttons, a
 * divider, and title and message text views. inflate builds the tree from R.layout.fragment_unlock
 * and calls bind. bind fetches each child by id in a fixed order and casts the root. It then
 * either returns a fully filled binding or throws, naming the first absent id.
 */
package com.t4a.guitartuner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.t4a.guitartuner.R;

public final class FragmentUnlockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final AppCompatButton button2;

  /**
   * Typed as plain View, so bind accepts a view of any class under this id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout fragmentUnlockRoot;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  private FragmentUnlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton button, @NonNull AppCompatButton button2, @NonNull View divider,
      @NonNull ConstraintLayout fragmentUnlockRoot, @NonNull TextView message,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.button = button;
    this.button2 = button2;
    this.divider = divider;
    this.fragmentUnlockRoot = fragmentUnlockRoot;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. When attaching is asked for, it happens through
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnlockBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then names that child.
    int id;
    missingId: {
      id = R.id.button;
      // Lookups run in the order button, button2, divider, message, title. If several are missing,
      // only the first in that order is reported.
      AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.button2;
      AppCompatButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a ConstraintLayout, but only after button,
      // button2 and divider have been found.
      ConstraintLayout fragmentUnlockRoot = (ConstraintLayout) rootView;

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentUnlockBinding((ConstraintLayout) rootView, button, button2, divider,
          fragmentUnlockRoot, message, title);
    }
    // id still holds the missing id, because each assignment comes before its lookup and the block
    // is left right after a failed one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
