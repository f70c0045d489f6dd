/*
 * Binds one row of the tuning_selector_list_item layout: an icon, a tuning name and a description
 * inside a ConstraintLayout. inflate builds the row, and bind resolves the three children by id,
 * throwing a NullPointerException that names the first missing one. The root is stored both as
 * rootView and as tuningSelectorListItemRoot.
 */
package com.t4a.guitartuner.databinding;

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

import com.t4a.guitartuner.R;

public final class TuningSelectorListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView tuningDescription;

  @NonNull
  public final TextView tuningName;

  /**
   * Same view as rootView, reached by a cast instead of a lookup.
   */
  @NonNull
  public final ConstraintLayout tuningSelectorListItemRoot;

  private TuningSelectorListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icon, @NonNull TextView tuningDescription,
      @NonNull TextView tuningName, @NonNull ConstraintLayout tuningSelectorListItemRoot) {
    this.rootView = rootView;
    this.icon = icon;
    this.tuningDescription = tuningDescription;
    this.tuningName = tuningName;
    this.tuningSelectorListItemRoot = tuningSelectorListItemRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TuningSelectorListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TuningSelectorListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the row root itself for bind, while a non-null
    // parent still shapes its LayoutParams. parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.tuning_selector_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TuningSelectorListItemBinding bind(@NonNull View rootView) {
    int id;
    // Checks run icon, tuningDescription, tuningName. Because id is set just before each search, a
    // row missing only its name breaks out with id equal to R.id.tuningName.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tuningDescription;
      TextView tuningDescription = ViewBindings.findChildViewById(rootView, id);
      if (tuningDescription == null) {
        break missingId;
      }

      id = R.id.tuningName;
      TextView tuningName = ViewBindings.findChildViewById(rootView, id);
      if (tuningName == null) {
        break missingId;
      }

      // The cast happens after the lookups, so a root that is not a ConstraintLayout but has all
      // three children throws ClassCastException here.
      ConstraintLayout tuningSelectorListItemRoot = (ConstraintLayout) rootView;

      return new TuningSelectorListItemBinding((ConstraintLayout) rootView, icon, tuningDescription,
          tuningName, tuningSelectorListItemRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
