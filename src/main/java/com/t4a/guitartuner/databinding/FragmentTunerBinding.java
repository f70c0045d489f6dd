/*
 * Wraps the tuner screen's layout in an object holding typed references to its views. The root is
 * a DrawerLayout that contains two included sub-layouts. inflate builds the view tree and passes
 * it to bind. bind finds each required child by id, wraps the children in nested
 * MainContainerBinding and MenuPreferencesBinding objects, and throws if either child is absent.
 */
package com.t4a.guitartuner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.t4a.guitartuner.R;

public final class FragmentTunerBinding implements ViewBinding {
  /**
   * Same object as drawerLayout, because both come from the one cast of the root view in bind.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * Built by MainContainerBinding.bind on the child with id main, so the children inside that
   * layout are checked there as well.
   */
  @NonNull
  public final MainContainerBinding main;

  @NonNull
  public final MenuPreferencesBinding prefs;

  private FragmentTunerBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull MainContainerBinding main,
      @NonNull MenuPreferencesBinding prefs) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.main = main;
    this.prefs = prefs;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTunerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTunerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while inflating with attach false lets the parent supply layout params but
    // leaves attaching to the next step. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tuner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTunerBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then names that child.
    DrawerLayout drawerLayout = (DrawerLayout) rootView;

    int id;
    missingId: {
      id = R.id.main;
      View main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }
      // Runs before prefs is looked up, so a missing view inside the main layout throws from here
      // even when prefs is missing too.
      MainContainerBinding binding_main = MainContainerBinding.bind(main);

      id = R.id.prefs;
      View prefs = ViewBindings.findChildViewById(rootView, id);
      if (prefs == null) {
        break missingId;
      }
      MenuPreferencesBinding binding_prefs = MenuPreferencesBinding.bind(prefs);

      return new FragmentTunerBinding((DrawerLayout) rootView, drawerLayout, binding_main,
          binding_prefs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a missing prefs child gives a message ending in the full resource name,
    // com.t4a.guitartuner:id/prefs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
