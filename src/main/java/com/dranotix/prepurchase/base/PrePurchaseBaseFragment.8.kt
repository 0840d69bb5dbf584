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
import androidx.core.view.isVisible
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
import com.dranotix.prepurchase.data.Location
import com.dranotix.prepurchase.internal.PrePurchaseDataStore
import com.dranotix.prepurchase.listener.TMPrePurchaseCountrySelectorListener
import com.dranotix.prepurchase.listener.TMPrePurchaseDropDownClickListener
import com.dranotix.prepurchase.util.CountrySelectorUtils
import com.dranotix.prepurchase.util.TMPrePurchaseDropDown
import com.dranotix.prepurchase.viewmodel.PrePurchaseSDK
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Hosts the discovery web view, supplies the toolbar menu through MenuProvider and passes location
 * updates to the view model.
 */
class PrePurchaseBaseFragment : BaseFragment(), LocationUpdate, MenuProvider {

    private var countrySwitchBottomSheetBehavior: BottomSheetBehavior<View>? = null
    private var bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback? = null
    private var countryDropDownListener: TMPrePurchaseDropDownClickListener? = null
    private lateinit var tmPrePurchaseWebsiteConfiguration: TMPrePurchaseWebsiteConfiguration
    private var dropDown: TMPrePurchaseDropDown? = null
    private var tmPrePurchaseCountryPickerListener: TMPrePurchaseCountrySelectorListener? = null
    private var brandColor =
        Color.parseColor(MANUALLY_GENERATED_COLOR)

    private var favoriteMenu: MenuItem? = null
    private var shareMenu: MenuItem? = null

    private var isSearch: Boolean = false
    internal var isHome: Boolean = false


    private lateinit var appID: String
    private lateinit var appInstallerID: String

    companion object {
        private const val MANUALLY_GENERATED_COLOR = "#121212"

        fun newInstance(): Fragment {
            return PrePurchaseBaseFragment()
        }

    }

    /**
     * If the web view already shows a URL containing this venue path, the page is neither reloaded
     * nor tracked again; only pageFinished runs.
     */
    private fun loadDiscoveryVenue(venueId: String, bColor: Int) {
        setBrandColor(bColor)
        val url = resources.getString(R.string.venue_path, venueId)
        if (binding.discoveryLayout.discoveryWebView.url != null && binding.discoveryLayout.discoveryWebView.url!!.contains(
                url
            )
        ) {
            // url was checked non-null just above, so the "" fallback only applies if it changed
            // between the two reads.
            pageFinished(binding.discoveryLayout.discoveryWebView.url ?: "")
        } else {
            googleAnalyticsTracker.trackData(
                GoogleAnalyticsConfiguration(
                    appInstallerID = appInstallerID,
                    appID = appID,
                    screenName = ScreenName.VENUE_PAGE,
                    event = Event.PREPURCHASE,
                    venueID = venueId,
                    loginStatus = "Login Status: false"
                ),
                { msg ->
                    Timber.e("PrePurchase-GA Error in tracking Discovery Venue $msg")
                },
                {
                    Timber.d("PrePurchase-GA Discovery Venue tracked successfully")
                }
            )
            binding.discoveryLayout.discoveryWebView.loadICCPPage(
                venue = url,
                currentPage = TMDiscoveryState.BrowsingVenueDetailsPage
            )
        }
    }

    private fun setProgressColor() {
        // SRC_IN keeps the drawable's shape and alpha and replaces its colour with brandColor; a
        // null filter leaves the bar untouched.
        BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
            brandColor,
            BlendModeCompat.SRC_IN
        )?.let {
            // Only the drawable the bar currently draws is tinted; switching modes later shows the
            // untinted one.
            if (binding.progressBar.isIndeterminate)
                binding.progressBar.indeterminateDrawable?.colorFilter = it
            else
                binding.progressBar.progressDrawable?.colorFilter = it
        }
    }

    private fun prepareFavoriteOptionsMenu(menu: Menu?) {
        Timber.i("XXX-PrePurchaseFragment prepareFavoriteOptionsMenu called")
        shareMenu = menu?.findItem(R.id.prepurchase_menu_item_share)
        favoriteMenu = menu?.findItem(R.id.prepurchase_menu_item_favorite)
        // Favourite is offered only in the TM app and never on the home or search screens.
        val showFavoriteMenu = PrePurchaseSDK.checkIfTmApp(requireContext()) && !isHome && !isSearch
        val shouldShowShare = tmPrePurchaseWebsiteConfiguration.showShareToolbarButton
        updateMenuVisibility(
            favoriteMenu,
            shareMenu,
            showFavoriteMenu,
            shouldShowShare
        )
    }

    private fun updateICCPHeaderVisibility(isVisible: Boolean) {
        val iccpHeader = binding.discoveryLayout.iccpHomePageHeaderView
        iccpHeader.isVisible = isVisible
    }

    private fun updateFavoriteMenu(isChecked: Boolean) {
        Timber.i("XXX-PrePurchaseFragment updateMenuVisibility isFavorite: $isChecked favoriteMenu: $favoriteMenu")
        // No-op when the item was not found, e.g. after onCreateMenu cleared the menu.
        val menu = favoriteMenu ?: return
        if (isChecked) {
            menu.isChecked = true
            menu.setIcon(R.drawable.ignite_favorite_icon_filled)
            menu.contentDescription = getString(R.string.remove_favorite)
        } else {
            menu.isChecked = false
            menu.setIcon(R.drawable.ignite_favorite_icon_empty)
            menu.contentDescription = getString(R.string.add_favorite)
        }
    }

    private fun updateMenuVisibility(
        favoriteMenu: MenuItem?,
        shareMenu: MenuItem?,
        isVisible: Boolean,
        isShareVisible: Boolean
    ) {
        Timber.i("XXX-PrePurchaseFragment updateMenuVisibility called")
        // onCreateMenu clears the menu outside artist and venue pages, so findItem returns null
        // there and nothing is changed.
        if (favoriteMenu == null || shareMenu == null) return
        shareMenu.isVisible = isShareVisible
        val fIsVisible = isVisible && PrePurchaseSDK.checkIfTmApp(requireActivity().applicationContext)
        Timber.i("XXX-PrePurchaseFragment updateMenuVisibility isVisible: $isVisible")
        favoriteMenu.isVisible = fIsVisible
        // Keeps the checked state, icon and accessibility text in step with the view model on
        // every prepare.
        updateFavoriteMenu(viewModel.showFavoritesState)
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.prepurchase_menu, menu)

        // Items exist only on artist and venue detail pages; every other page gets an empty menu.
        if (viewModel
                .currentPage != TMDiscoveryState.BrowsingArtistDetailsPage && viewModel.currentPage != TMDiscoveryState.BrowsingVenueDetailsPage
        ) {
            menu.clear()
        }
    }

    override fun onPrepareMenu(menu: Menu) {
        //Invoke visibility update operations
        prepareFavoriteOptionsMenu(menu)
        super.onPrepareMenu(menu)
    }

    /**
     * Returning false for other ids lets other menu providers or the activity handle them.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            android.R.id.home -> {
                onActionPressed()
            }

            R.id.prepurchase_menu_item_favorite -> {
                Timber.i("XXX-PrePurchaseFragment onMenuItemSelected called")
                viewModel.onFavoriteMenuItemClicked()
            }

            R.id.prepurchase_menu_item_share -> {
                viewModel.onShareMenuItemClicked()
            }

            else -> return false
        }
        return true
    }

    private fun setOnBackPressedDispatcher() {
        // Enabled from the start, so back is always intercepted while this fragment is at least
        // started; tying it to the fragment removes it on destroy.
        val backPressHandler = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackPressed()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressHandler)
    }

    internal fun showBottomSheet() {
        setBottomSheetListener()
        binding.discoveryLayout.transparentBackground.isVisible = true
        binding.persistentBottomSheetLayout.root.isVisible = true
        binding.countryPickerLayout.pointerLayout.root.isVisible = true
        binding.discoveryLayout.transparentBackground.setOnClickListener {
            removeTutorialOverlay()
        }
        // The callback is registered only if it is non-null at this point, after
        // setBottomSheetListener has run.
        bottomSheetCallback?.let {
            countrySwitchBottomSheetBehavior?.addBottomSheetCallback(it)
        }
        // The behaviour is assigned in setupCountrySelector; before that it is null and the sheet
        // is not expanded.
        countrySwitchBottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun removeTutorialOverlay() {
        binding.discoveryLayout.transparentBackground.isVisible = false
        bottomSheetCallback = null
        binding.discoveryLayout.transparentBackground.setOnClickListener(null)
        binding.persistentBottomSheetLayout.root.isVisible = false
        tmPrePurchaseCountryPickerListener?.onCountryPickerDialogDismissed()
        // Persists that the country dialog was dismissed, on every path that closes the overlay.
        setNewFeatureInteracted(PrePurchaseDataStore.COUNTRY_DIALOG_KEY_BOOLEAN)
    }

    private fun setNewFeatureInteracted(featureKey: Preferences.Key<Boolean>) {
        // Tied to the view lifecycle, so the write is cancelled if the view is destroyed;
        // viewLifecycleOwner throws when no view exists.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.setNewFeatureInteracted(featureKey)
        }
    }

    private fun setupCountrySelector() {
        // The country selector is set up only on the home screen of the TM app; otherwise the
        // selector and bottom sheet behaviour stay unset.
        if (PrePurchaseSDK.checkIfTmApp(requireContext()) && isHome) {
            val currentDomain = PrePurchaseSDK.currentMarketDomain
            binding.countryPickerLayout.ivCountrySelector.apply {
                background = CountrySelectorUtils.getCountryFlag(
                    currentDomain,
                    requireContext()
                )
                isVisible = true
                countryDropDownListener =
                    object : TMPrePurchaseDropDownClickListener {
                        override fun onItemClick(marketDomain: TMMarketDomain) {
                            // Show the flag of the newly picked market
                            background = CountrySelectorUtils.getCountryFlag(
                                marketDomain,
                                requireContext()
                            )
                        }
                    }
                // A new drop-down is created each time this setup runs, replacing the previous
                // one.
                dropDown = TMPrePurchaseDropDown(context, countryDropDownListener)
                setOnClickListener {
                    // The pointer flag is saved only on the tap that dismisses a visible pointer.
                    if (binding.countryPickerLayout.pointerLayout.root.isVisible) {
                        setNewFeatureInteracted(PrePurchaseDataStore.COUNTRY_POINTER_KEY_BOOLEAN)
                        binding.countryPickerLayout.pointerLayout.root.isVisible = false
                    }
                    // An open tutorial sheet is closed first, which also records the dialog as
                    // seen, before the drop-down opens.
                    if (countrySwitchBottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
                        removeTutorialOverlay()
                    }
                    tmPrePurchaseCountryPickerListener?.onCountryPickerOpened()
                    dropDown?.show(this)
                    binding.countryPickerLayout.pointerLayout.root.isVisible = false
                }
                countrySwitchBottomSheetBehavior =
                    BottomSheetBehavior.from(binding.persistentBottomSheetLayout.bottomSheet)
            }
        }
    }

    /**
     * The location is passed on to the view model unchanged.
     */
    override fun onLocationReceived(location: Location) {
        viewModel.postLocationJSON(location)
    }

    private fun setListeners() {    }
}
