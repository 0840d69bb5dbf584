package com.dranotix.prepurchase.base

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.dranotix.discoveryapi.enums.DiscoveryAPIError
import com.dranotix.prepurchase.BaseFragment
import com.dranotix.prepurchase.LocationUpdate
import com.dranotix.prepurchase.R
import com.dranotix.prepurchase.action.TMDiscoveryState
import com.dranotix.prepurchase.internal.PrePurchaseDataStore
import com.dranotix.prepurchase.internal.extensions.showErrorDialog
import com.dranotix.prepurchase.util.updateMaxWidth
import com.dranotix.prepurchase.util.updateVisibility
import com.dranotix.prepurchase.viewmodel.PrePurchaseSDK
import kotlin.Pair
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import timber.log.Timber

class PrePurchaseDeepLinkFragment :
    BaseFragment(),
    MenuProvider,
    LocationUpdate {

    internal var isHome: Boolean = false

    private var deepLinkPath: String? = null

    private var artistID: String? = ""

    private var venueID: String? = ""

    private var mBrandHomeAsUpIndicator: Drawable? = null

    private var brandColor: Int = Color.parseColor("#121212")

    private fun adjustTitleMargin(title: String?) {
        // Titles longer than 15 characters are capped at dimen_240 and shorter ones get 0. A
        // 16-character title gets the dimen_240 width, a 15-character one gets 0, and a null title
        // counts as empty, so it also gets 0.
        val marginDimen = title.orEmpty().let {
            if (it.length > 15) {
                resources.getDimension(R.dimen.dimen_240)
            } else {
                0F
            }
        }

        binding.collapsingHero.tvHeroTitle.updateMaxWidth(marginDimen.toInt())
    }

    private fun displayErrorDialog(
        message:
        Pair<
            out Exception,
            out DiscoveryAPIError
            >
    ) {
        // The dialog is kept in errorDialog so it can be reached after it is shown. The error
        // enum's name and the exception message are passed to it.
        errorDialog = showErrorDialog(
            message.second.name,
            R.string.sorry,
            R.string.error_retrieving_data,
            R.string.tm_ok,
            message.first.message,
            displayErrorDialogAction(
                message = message,
                fragment = this@PrePurchaseDeepLinkFragment
            )
        )
        errorDialog?.show()
    }

    private fun checkDialogDismissal() {
        // Both dismissal checks only apply inside the TM app and on the home screen.
        if (PrePurchaseSDK.checkIfTmApp(requireContext()) && isHome) {
            // Collection is tied to the view lifecycle and stops when the view is destroyed.
            // collectLatest cancels an unfinished collector call when a new value arrives.
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.isNewFeatureInteracted(
                    PrePurchaseDataStore.COUNTRY_DIALOG_KEY_BOOLEAN
                ).collectLatest { hasDialogShown ->
                    checkDialogDismissalCollector(
                        fragment = this@PrePurchaseDeepLinkFragment,
                        hasDialogShown = hasDialogShown
                    )
                }
            }
        }
    }

    private fun checkPointerDismissal() {
        if (PrePurchaseSDK.checkIfTmApp(requireContext()) && isHome) {
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.isNewFeatureInteracted(
                    PrePurchaseDataStore.COUNTRY_POINTER_KEY_BOOLEAN
                ).collectLatest { isInteracted ->
                    checkPointerDismissalCollector(
                        fragment = this@PrePurchaseDeepLinkFragment,
                        isInteracted = isInteracted
                    )
                }
            }
        }
    }

    internal fun showCountryPointer() {
        binding.countryPickerLayout.pointerLayout.root.visibility = View.VISIBLE
    }

    private fun updateToolbarVisibility(visibility: Boolean) {
        binding.toolbarPrepurchase.visibility = if (visibility) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun updateProgressBarVisibility(visibility: Boolean) {
        binding.progressBar.visibility = if (visibility) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun setIgniteLayoutVisibility() {
        // The title background is shown only inside the TM app.
        val visibility = if (PrePurchaseSDK.checkIfTmApp(requireContext()))
            View.VISIBLE
        else
            View.GONE

        binding.collapsingHero.vTitleBackground.updateVisibility(visibility)
        // The app bar is collapsed whether or not the title background is shown.
        binding.appbar.setExpanded(false)
    }

    private fun getDiscoveryDetails() {
        // This runs in the fragment's lifecycle scope, not the view's, so it is cancelled only
        // when the fragment itself is destroyed.
        lifecycleScope.launch {
            // Lookup priority is artist first, then venue, then deep-link path. Only the first
            // non-empty ID is used.
            if (!artistID.isNullOrEmpty()) {
                setToolbarNotHome(true)
                val abstractEntity = viewModel.getAbstractEntity(artistID ?: "")
                // A stored entity is reused only when its market domain matches the current one.
                // Otherwise the attraction is fetched again, including when no entity was found.
                if (abstractEntity?.tmMarketDomain == PrePurchaseSDK.getCurrentMarketDomain()) {
                    viewModel.updateCurrentAbstractEntity(abstractEntity)
                } else {
                    viewModel.fetchAttractionData(artistID.orEmpty())
                }
            } else if (!venueID.isNullOrEmpty()) {
                setToolbarNotHome(true)
                viewModel.getAbstractEntity(artistID ?: "")?.let { viewModel.updateCurrentAbstractEntity(it) } ?: viewModel.fetchVenueData(venueID.orEmpty())
            } else {
                // With no artist, venue or path there is nothing to load, so the call only logs.
                if (deepLinkPath.isNullOrEmpty()) {
                    Timber.i("XXX-PrePurchaseDeepLinkFragment getDiscoveryDetails() called and returned")
                } else {
                    binding.discoveryLayout.discoveryWebView.loadICCPPage(deepLinkPath ?: "", TMDiscoveryState.BrowsingDeepLink)
                }
            }
        }
    }

    private fun setToolbarNavigation() {
        binding.toolbarPrepurchase.setNavigationOnClickListener {
            onActionPressed()
        }
    }

    /**
     * Sets up a standard Ignite toolbar for back navigation only, using the Ignite back button drawable.
     */
    private fun setupBaseToolbar() {
        (activity as? AppCompatActivity)?.run {
            // The back drawable is kept in a field before it is set as the home-as-up indicator.
            mBrandHomeAsUpIndicator = ResourcesCompat.getDrawable(this.resources, R.drawable.ignite_back_button, activity?.theme)
            // The toolbar must become the support action bar before supportActionBar refers to it.
            setSupportActionBar(binding.toolbarPrepurchase)
            supportActionBar?.setHomeAsUpIndicator(mBrandHomeAsUpIndicator)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
            supportActionBar?.setDisplayShowTitleEnabled(false)
        }
    }

    /**
     * Sets Up a menu object based on Activity.
     */
    private fun setUpMenu() {
        (requireActivity() as? MenuHost)?.run {
            // Invalidating first makes the host rebuild its menu before this provider is attached.
            invalidateMenu()
            // The provider is bound to the view lifecycle, so it is removed when the view is
            // destroyed and must be re-added for each new view.
            addMenuProvider(
                this@PrePurchaseDeepLinkFragment,
                viewLifecycleOwner,
                Lifecycle.State.CREATED
            )
        }
    }

    /**
     * Saves the given brand color.
     * @param brandColor the brand color to keep
     */
    private fun setBrandColor(brandColor: Int) {
        this.brandColor = brandColor
    }

    companion object {
        fun newInstance(): Fragment {
            return PrePurchaseDeepLinkFragment()
        }
    }
}
