/*
 * Binds the discovery screen's whole layout in one pass. Bind looks up each required child by id,
 * and for the four included layouts it calls their own bind methods, so nested views are resolved
 * as well. The lookups run in a fixed order and stop at the first missing id, whose resource name
 * goes into the thrown exception. A nested bind can also throw for a view missing inside its
 * include, and then the message names that inner id. The root coordinator also serves as
 * mainContent.
 */
package com.dranotix.prepurchase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dranotix.prepurchase.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * View binding for fragment_discovery_web_view: the app bar with hero, country picker and detail toolbar, the discovery web view and the country sheet.
 */
public final class FragmentDiscoveryWebViewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CollapsingHeroLayoutBinding collapsingHero;

  @NonNull
  public final CountryPickerLayoutBinding countryPickerLayout;

  @NonNull
  public final DiscoveryWebviewLayoutBinding discoveryLayout;

  @NonNull
  public final GlobalDetailToolbarLayoutBinding globalDetailLayout;

  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final CountryPickerPersistentBottomSheetBinding persistentBottomSheetLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbarPrepurchase;

  private FragmentDiscoveryWebViewBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar, @NonNull CollapsingHeroLayoutBinding collapsingHero, @NonNull CountryPickerLayoutBinding countryPickerLayout, @NonNull DiscoveryWebviewLayoutBinding discoveryLayout, @NonNull GlobalDetailToolbarLayoutBinding globalDetailLayout, @NonNull CoordinatorLayout mainContent, @NonNull CountryPickerPersistentBottomSheetBinding persistentBottomSheetLayout, @NonNull ProgressBar progressBar, @NonNull Toolbar toolbarPrepurchase) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.collapsingHero = collapsingHero;
    this.countryPickerLayout = countryPickerLayout;
    this.discoveryLayout = discoveryLayout;
    this.globalDetailLayout = globalDetailLayout;
    this.mainContent = mainContent;
    this.persistentBottomSheetLayout = persistentBottomSheetLayout;
    this.progressBar = progressBar;
    this.toolbarPrepurchase = toolbarPrepurchase;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscoveryWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscoveryWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false lets the parent supply layout params while bind still
    // receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_discovery_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscoveryWebViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.collapsing_hero;
      // The include is found as a plain View because only its id is known here;
      // CollapsingHeroLayoutBinding.bind below gives it its type.
      View collapsingHeroView = ViewBindings.findChildViewById(rootView, id);
      if (collapsingHeroView == null) {
        break missingId;
      }
      // This nested bind throws its own exception if the hero image, the blur, the title or the
      // title background is missing, and then none of the remaining lookups here run.
      CollapsingHeroLayoutBinding collapsingHero = CollapsingHeroLayoutBinding.bind(collapsingHeroView);

      id = R.id.country_picker_layout;
      View countryPickerLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (countryPickerLayoutView == null) {
        break missingId;
      }
      CountryPickerLayoutBinding countryPickerLayout = CountryPickerLayoutBinding.bind(countryPickerLayoutView);

      id = R.id.discovery_layout;
      View discoveryLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (discoveryLayoutView == null) {
        break missingId;
      }
      DiscoveryWebviewLayoutBinding discoveryLayout = DiscoveryWebviewLayoutBinding.bind(discoveryLayoutView);

      id = R.id.global_detail_layout;
      View globalDetailLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (globalDetailLayoutView == null) {
        break missingId;
      }
      GlobalDetailToolbarLayoutBinding globalDetailLayout = GlobalDetailToolbarLayoutBinding.bind(globalDetailLayoutView);

      // mainContent needs no lookup because it is the root, so mainContent and getRoot return the
      // same CoordinatorLayout.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      // This id names the include's root, which CountryPickerPersistentBottomSheetBinding.bind
      // then casts to CoordinatorLayout and searches for bottomSheet.
      id = R.id.persistent_bottom_sheet_layout;
      View persistentBottomSheetLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (persistentBottomSheetLayoutView == null) {
        break missingId;
      }
      CountryPickerPersistentBottomSheetBinding persistentBottomSheetLayout = CountryPickerPersistentBottomSheetBinding.bind(persistentBottomSheetLayoutView);

      // progressBar and toolbarPrepurchase are plain views, so they are found directly rather than
      // through a nested binding.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar_prepurchase;
      Toolbar toolbarPrepurchase = ViewBindings.findChildViewById(rootView, id);
      if (toolbarPrepurchase == null) {
        break missingId;
      }

      // The constructor only stores references, and every view passed in has already been checked
      // for null above.
      return new FragmentDiscoveryWebViewBinding((CoordinatorLayout) rootView, appbar, collapsingHero, countryPickerLayout, discoveryLayout, globalDetailLayout, mainContent, persistentBottomSheetLayout, progressBar, toolbarPrepurchase);
    }
    // This is reached only through a break. id then holds the first id whose lookup failed, and
    // getResourceName turns it into its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
