/*
 * Binds the tuning_selector_list_item_selected layout, which uses the same child ids as
 * TuningSelectorListItemBinding (icon, tuningDescription, tuningName), so both row kinds expose
 * matching fields. Here only the layout resource and the root field name differ. bind finds each
 * child by id and throws a NullPointerException naming the first missing id.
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

public final class TuningSelectorListItemSelectedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView tuningDescription;

  @NonNull
  public final TextView tuningName;

  /**
   * Refers to the same ConstraintLayout that rootView and getRoot return.
   */
  @NonNull
  public final ConstraintLayout tuningSelectorListItemSelectedRoot;

  private TuningSelectorListItemSelectedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icon, @NonNull TextView tuningDescription,
      @NonNull TextView tuningName,
      @NonNull ConstraintLayout tuningSelectorListItemSelectedRoot) {
    this.rootView = rootView;
    this.icon = icon;
    this.tuningDescription = tuningDescription;
    this.tuningName = tuningName;
    this.tuningSelectorListItemSelectedRoot = tuningSelectorListItemSelectedRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TuningSelectorListItemSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the row with no parent, so it has no LayoutParams from its XML until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TuningSelectorListItemSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding by hand keeps the returned view the row root, which bind
    // expects. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.tuning_selector_list_item_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TuningSelectorListItemSelectedBinding bind(@NonNull View rootView) {
    int id;
    // The three lookups run in a fixed order, and id is updated before each one. If the icon and
    // description exist but the name does not, the break leaves id as R.id.tuningName.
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

      ConstraintLayout tuningSelectorListItemSelectedRoot = (ConstraintLayout) rootView;

      return new TuningSelectorListItemSelectedBinding((ConstraintLayout) rootView, icon,
          tuningDescription, tuningName, tuningSelectorListItemSelectedRoot);
    }
    // Reached only by a break. The name comes from the view's Resources, so the message reads
    // "Missing required view with ID: " followed by a package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
