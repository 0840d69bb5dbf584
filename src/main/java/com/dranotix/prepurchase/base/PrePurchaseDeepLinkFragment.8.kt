package com.dranotix.prepurchase.base

import android.graphics.Color
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.view.MenuProvider
import androidx.datastore.preferences.core.Preferences
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dranotix.analytics.google.Event
import com.dranotix.analytics.google.GoogleAnalyticsConfiguration
import com.dranotix.analytics.google.ScreenName
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.prepurchase.BaseFragment
import com.dranotix.prepurchase.LocationUpdate
import com.dranotix.prepurchase.R
import com.dranotix.prepurchase.TMPrePurchaseWebsiteConfiguration
import com.dranotix.prepurchase.action.TMDiscoveryState
import com.dranotix.prepurchase.internal.PrePurchaseDataStore
import com.dranotix.prepurchase.listener.TMPrePurchaseCountrySelectorListener
import com.dranotix.prepurchase.listener.TMPrePurchaseDropDownClickListener
import com.dranotix.prepurchase.util.CountrySelectorUtils
import com.dranotix.prepurchase.util.TMPrePurchaseDropDown
import com.dranotix.prepurchase.viewmodel.PrePurchaseSDK
import kotlinx.coroutines.launch
import timber.log.Timber

// Fragment that hosts the pre-purchase discovery web view.
@Suppress("TooManyFunctions")
class PrePurchaseDeepLinkFragment : BaseFragment(), LocationUpdate, MenuProvider {

 private lateinit var appID: String
 private lateinit var appInstallerID: String
 private var bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback? = null
 private var countryDropDownListener: TMPrePurchaseDropDownClickListener? = null
 private var countrySwitchBottomSheetBehavior: BottomSheetBehavior<View>? = null
 private var dropDown: TMPrePurchaseDropDown? = null
 private var favoriteMenu: MenuItem? = null
 private var isSearch = false
 private var shareMenu: MenuItem? = null
 private var tmPrePurchaseCountryPickerListener: TMPrePurchaseCountrySelectorListener? = null
 private lateinit var tmPrePurchaseWebsiteConfiguration: TMPrePurchaseWebsiteConfiguration
 private var brandColor = Color.parseColor("#121212")
 internal var isHome = false

 /**
  * The venue path comes from a string resource with the ID filled in. The brand color is applied
  * before the early return, so it is set either way.
  */
 private fun loadDiscoveryVenue(venueId: String, brandColor: Int) {
  setBrandColor(brandColor)
  val venuePath = resources.getString(R.string.venue_path, venueId)
  // the venue page is already shown, so only the page-finished handling is repeated
  if (binding.discoveryLayout.discoveryWebView.url?.contains(venuePath) == true) {
   // An empty string is passed if the URL becomes null between the check and this call.
   pageFinished(binding.discoveryLayout.discoveryWebView.url ?: "")
   return
  }
  // The installer ID doubles as the analytics client ID, and the login status is always reported
  // as false.
  googleAnalyticsTracker.trackData(
   GoogleAnalyticsConfiguration(
    appInstallerID = appInstallerID,
    appID = appID,
    screenName = ScreenName.VENUE_PAGE,
    event = Event.PREPURCHASE,
    venueID = venueId,
    loginStatus = "Login Status: false"
   ),
   { },
   { }
  )
  // The load is tagged as the venue details state. onCreateMenu keys off that state to keep the
  // menu.
  binding.discoveryLayout.discoveryWebView.loadICCPPage(
   venuePath,
   TMDiscoveryState.BrowsingVenueDetailsPage
  )
 }

 private fun setProgressColor() {
  // The compat factory can return null on platforms without the blend mode. In that case the
  // progress bar keeps its default tint.
  val filter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
   brandColor,
   BlendModeCompat.SRC_IN
  ) ?: return
  // Only the drawable matching the current mode is tinted. Switching between indeterminate and
  // determinate later needs another call.
  if (binding.progressBar.isIndeterminate) {
   binding.progressBar.indeterminateDrawable?.colorFilter = filter
  } else {
   binding.progressBar.progressDrawable?.colorFilter = filter
  }
 }

 private fun prepareFavoriteOptionsMenu(menu: Menu?) {
  Timber.i("XXX-PrePurchaseDeepLinkFragment prepareFavoriteOptionsMenu called")

  shareMenu = menu?.findItem(R.id.prepurchase_menu_item_share)
  favoriteMenu = menu?.findItem(R.id.prepurchase_menu_item_favorite)
  updateMenuVisibility(
   favoriteMenu,
   shareMenu,
   PrePurchaseSDK.checkIfTmApp(requireContext()) &&
    !isHome &&
    !isSearch,
   tmPrePurchaseWebsiteConfiguration.showShareToolbarButton
  )
 }

 private fun updateICCPHeaderVisibility(isVisible: Boolean) {
  binding.discoveryLayout.iccpHomePageHeaderView.visibility = if (isVisible) {
   View.VISIBLE
  } else {
   View.GONE
  }
 }

 private fun updateFavoriteMenu(isFavorite: Boolean) {
  // Nothing happens before onPrepareMenu has looked up the item.
  favoriteMenu ?: return
  if (isFavorite) {
   favoriteMenu?.isChecked = true
   favoriteMenu?.setIcon(R.drawable.ignite_favorite_icon_filled)
   favoriteMenu?.contentDescription = getString(R.string.remove_favorite)
  } else {
   favoriteMenu?.isChecked = false
   favoriteMenu?.setIcon(R.drawable.ignite_favorite_icon_empty)
   favoriteMenu?.contentDescription = getString(R.string.add_favorite)
  }
 }

 private fun updateMenuVisibility(
  favoriteItem: MenuItem?,
  shareItem: MenuItem?,
  isVisible: Boolean,
  isShareVisible: Boolean
 ) {
  Timber.i("XXX-PrePurchaseDeepLinkFragment updateMenuVisibility called")
  // Both items must exist. If the menu lacks either one, neither visibility nor favorite state is
  // touched.
  favoriteItem ?: return
  shareItem ?: return

  shareItem.isVisible = isShareVisible
  // The TM-app check runs again here even though callers pass it in already, so the favorite item
  // can be visible only inside the TM app. Share visibility comes from configuration alone.
  val favorite = isVisible && PrePurchaseSDK.checkIfTmApp(requireActivity().applicationContext)
  Timber.i("XXX-PrePurchaseDeepLinkFragment updateMenuVisibility isVisible: $isVisible")

  favoriteItem.isVisible = favorite
  // Visibility changes re-sync the icon, checked state and content description with the view
  // model's current favorite state.
  updateFavoriteMenu(getViewModel().showFavoritesState)
 }

 override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
  menuInflater.inflate(R.menu.prepurchase_menu, menu)
  // the menu is only offered on artist and venue pages
  if (getViewModel().currentPage != TMDiscoveryState.BrowsingArtistDetailsPage &&
   getViewModel().currentPage != TMDiscoveryState.BrowsingVenueDetailsPage
  ) {
   // Clearing after inflating leaves an empty menu on every other page. That also makes the
   // findItem lookups in onPrepareMenu return null.
   menu.clear()
  }
 }

 override fun onPrepareMenu(menu: Menu) {
  prepareFavoriteOptionsMenu(menu)
  super.onPrepareMenu(menu)
 }

 override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
  return when (menuItem.itemId) {
   android.R.id.home -> {
    onActionPressed()
    true
   }
   R.id.prepurchase_menu_item_favorite -> {
    Timber.i("XXX-PrePurchaseDeepLinkFragment onMenuItemSelected called")
    getViewModel().onFavoriteMenuItemClicked()
    true
   }
   R.id.prepurchase_menu_item_share -> {
    getViewModel().onShareMenuItemClicked()
    true
   }
   else -> false
  }
 }

 private fun setOnBackPressedDispatcher() {
  requireActivity().onBackPressedDispatcher.addCallback(
   this,
   object : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
     onBackPressed()
    }
   }
  )
 }

 internal fun showBottomSheet() {
  setBottomSheetListener()
  binding.discoveryLayout.transparentBackground.visibility = View.VISIBLE
  binding.persistentBottomSheetLayout.root.visibility = View.VISIBLE
  binding.countryPickerLayout.pointerLayout.root.visibility = View.VISIBLE
  binding.discoveryLayout.transparentBackground.setOnClickListener {
   // when clicked, we remove the tutorial overlay
   removeTutorialOverlay()
  }
  bottomSheetCallback?.let {
   countrySwitchBottomSheetBehavior?.addBottomSheetCallback(it)
  }
  // Expanding only takes effect if setupCountrySelector already built the behavior. Otherwise this
  // is a no-op while the overlay views above stay visible.
  countrySwitchBottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
 }

 private fun removeTutorialOverlay() {
  binding.discoveryLayout.transparentBackground.visibility = View.GONE
  // Dropping the reference stops showBottomSheet from re-registering this callback. A callback
  // already added to the behavior stays attached.
  bottomSheetCallback = null
  binding.discoveryLayout.transparentBackground.setOnClickListener(null)
  binding.persistentBottomSheetLayout.root.visibility = View.GONE
  tmPrePurchaseCountryPickerListener?.onCountryPickerDialogDismissed()
  // Storing the flag marks the country tutorial as seen. The write runs in the view lifecycle
  // scope, so it is cancelled if the view is destroyed first.
  setNewFeatureInteracted(PrePurchaseDataStore.COUNTRY_DIALOG_KEY_BOOLEAN)
 }

 private fun setNewFeatureInteracted(feature: Preferences.Key<Boolean>) {
  // The view lifecycle is used rather than the fragment's, so the coroutine does not outlive the
  // view binding.
  viewLifecycleOwner.lifecycleScope.launch {
   getViewModel().setNewFeatureInteracted(feature)
  }
 }

 private fun setupCountrySelector() {
  if (PrePurchaseSDK.checkIfTmApp(requireContext()) && isHome) {
   val marketDomain = PrePurchaseSDK.currentMarketDomain
   val ivCountrySelector = binding.countryPickerLayout.ivCountrySelector
   ivCountrySelector.background =
    CountrySelectorUtils.getCountryFlag(marketDomain, requireContext())
   ivCountrySelector.visibility = View.VISIBLE
   countryDropDownListener = object : TMPrePurchaseDropDownClickListener {
    override fun onItemClicked(marketDomain: TMMarketDomain) {
     ivCountrySelector.background =
      CountrySelectorUtils.getCountryFlag(marketDomain, requireContext())
    }
   }
   // Selecting a market only updates the flag icon here. Any other handling is left to the
   // drop-down.
   dropDown = TMPrePurchaseDropDown(ivCountrySelector.context, countryDropDownListener)
   ivCountrySelector.setOnClickListener {
    // The pointer hint is recorded as interacted only if it was actually showing. A tap after it
    // is hidden does not write the preference again.
    if (binding.countryPickerLayout.pointerLayout.root.visibility == View.VISIBLE) {
     setNewFeatureInteracted(PrePurchaseDataStore.COUNTRY_POINTER_KEY_BOOLEAN)
     binding.countryPickerLayout.pointerLayout.root.visibility = View.GONE
    }
    // An expanded sheet means the tutorial overlay is still up. Opening the picker dismisses it
    // first, so the overlay is not left behind the drop-down.
    if (countrySwitchBottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
     removeTutorialOverlay()
    }
    tmPrePurchaseCountryPickerListener?.onCountryPickerOpened()
    dropDown?.show(ivCountrySelector)
    binding.countryPickerLayout.pointerLayout.root.visibility = View.GONE
   }

   // The behavior is created only in the TM app on the home page. Elsewhere it stays null and
   // every use of it is skipped.
   countrySwitchBottomSheetBehavior =
    BottomSheetBehavior.from(binding.persistentBottomSheetLayout.bottomSheet)
  }
 }

 override fun onLocationReceived(location: com.dranotix.prepurchase.data.Location) {
  getViewModel().postLocationJSON(location)
 }

 private fun setListeners() {
 }

 companion object {
  fun newInstance(): Fragment {
   return PrePurchaseDeepLinkFragment()
  }
 }

}
