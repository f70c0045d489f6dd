/*
 * Gives typed access to the tutorial screen's layout: a ConstraintLayout root holding a toolbar, a
 * close button, a text view, a ViewPager and a dots indicator. Either inflate overload builds the
 * view tree and passes it to bind. bind resolves each child by id in a fixed order and fails with
 * a NullPointerException naming the first one it cannot find. The root is exposed twice, through
 * getRoot and through fragmentTutorialRoot, and both are the same object.
 */
package com.t4a.guitartuner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.t4a.guitartuner.R;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

public final class FragmentTutorialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind requires the view under dots_indicator to be of this library type.
   */
  @NonNull
  public final SpringDotsIndicator dotsIndicator;

  @NonNull
  public final ConstraintLayout fragmentTutorialRoot;

  @NonNull
  public final ImageButton settingsMenuCloseButton;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final Toolbar tutorialToolbar;

  @NonNull
  public final ViewPager tutorialViewPager;

  private FragmentTutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull SpringDotsIndicator dotsIndicator,
      @NonNull ConstraintLayout fragmentTutorialRoot,
      @NonNull ImageButton settingsMenuCloseButton, @NonNull TextView textView2,
      @NonNull Toolbar tutorialToolbar, @NonNull ViewPager tutorialViewPager) {
    this.rootView = rootView;
    this.dotsIndicator = dotsIndicator;
    this.fragmentTutorialRoot = fragmentTutorialRoot;
    this.settingsMenuCloseButton = settingsMenuCloseButton;
    this.textView2 = textView2;
    this.tutorialToolbar = tutorialToolbar;
    this.tutorialViewPager = tutorialViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params, and the
    // caller attaches the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tutorial, parent, false);
    // A true attachToParent with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTutorialBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then names that child.
    int id;
    missingId: {
      id = R.id.dots_indicator;
      // The lookup's generic result is cast to the declared type. A view with this id but of
      // another class therefore throws ClassCastException instead of reaching the null check.
      SpringDotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      // Cast only after dots_indicator is found, so a root of the wrong type with that child
      // missing reports the missing id rather than a cast failure.
      ConstraintLayout fragmentTutorialRoot = (ConstraintLayout) rootView;

      id = R.id.settingsMenuCloseButton;
      ImageButton settingsMenuCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsMenuCloseButton == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.tutorialToolbar;
      Toolbar tutorialToolbar = ViewBindings.findChildViewById(rootView, id);
      if (tutorialToolbar == null) {
        break missingId;
      }

      id = R.id.tutorialViewPager;
      ViewPager tutorialViewPager = ViewBindings.findChildViewById(rootView, id);
      if (tutorialViewPager == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root goes in both as rootView and, through
      // the earlier cast, as fragmentTutorialRoot.
      return new FragmentTutorialBinding((ConstraintLayout) rootView, dotsIndicator,
          fragmentTutorialRoot, settingsMenuCloseButton, textView2, tutorialToolbar,
          tutorialViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
