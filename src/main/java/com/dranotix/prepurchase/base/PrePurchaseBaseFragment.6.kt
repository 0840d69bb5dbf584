package com.dranotix.prepurchase.base

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.dranotix.discoveryapi.enums.DiscoveryAPIError
import com.dranotix.prepurchase.BaseFragment
import com.dranotix.prepurchase.LocationUpdate
import com.dranotix.prepurchase.R
import com.dranotix.prepurchase.internal.PrePurchaseDataStore
import com.dranotix.prepurchase.internal.extensions.showErrorDialog
import com.dranotix.prepurchase.util.updateMaxWidth
import com.dranotix.prepurchase.util.updateVisibility
import com.dranotix.prepurchase.viewmodel.PrePurchaseSDK
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import timber.log.Timber

class PrePurchaseBaseFragment : BaseFragment(), LocationUpdate, MenuProvider {
    private var homeActionDrawable: Int? = null

    private var mBrandHomeAsUpIndicator: Drawable? = null

    /**
     * Null and empty are treated alike as no ID by getDiscoveryDetails.
     */
    private var artistID: String? = ""

    private var venueID: String? = ""

    private var brandColor = Color.parseColor("#121212")

    var isHome = false

    companion object {
        fun newInstance(): Fragment =
            PrePurchaseBaseFragment()
    }

    /**
     * Adjusts the margin for the title text based on its length.
     */
    private fun adjustTitleMargin(title: String?) {
        val xMargin = when {
            // Elvis binds tighter than the comparison, so this is (length or 0) > 15. A null title
            // counts as 0 and gets no margin; a 16-character title uses dimen_240, and a
            // 15-character one uses 0.
            title?.length ?: 0 > 15 -> resources.getDimension(R.dimen.dimen_240)
            else -> 0f
        }
        binding.collapsingHero.tvHeroTitle.updateMaxWidth(xMargin.toInt())
    }

    /**
     * Displays an error dialog with the provided error details.
     *
     * @param message Error message pair.
     */
    private fun displayErrorDialog(message: Pair<Exception, DiscoveryAPIError>) {
        // Stored in the field before show so the button callback can dismiss this same dialog.
        errorDialog = this.showErrorDialog(
            message.second.name,
            R.string.sorry,
            R.string.error_retrieving_data,
            R.string.tm_ok,
            message.first.message
        ) { _, _ ->
            errorDialog?.dismiss()
        }
        errorDialog?.show()
    }

    /**
     * Checks if the country dialog should be dismissed based on user interaction.
     */
    private fun checkDialogDismissal() {
        if (PrePurchaseSDK.checkIfTmApp(requireContext()) && isHome) {
            // Scoped to the view lifecycle, so collection stops when the view is destroyed.
            // collectLatest keeps listening, and every false emission shows the dialog again.
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.isNewFeatureInteracted(PrePurchaseDataStore.COUNTRY_DIALOG_KEY_BOOLEAN)
                    .collectLatest { isInteracted ->
                        if (!isInteracted) showCountryDialog()
                    }
            }
        }
    }

    /**
     * Checks if the pointer should be dismissed based on user interaction.
     */
    private fun checkPointerDismissal() {
        if (PrePurchaseSDK.checkIfTmApp(requireContext()) && isHome) {
            // Same as the country dialog check: each false emission re-shows the pointer until the
            // key reports it as interacted.
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.isNewFeatureInteracted(PrePurchaseDataStore.COUNTRY_POINTER_KEY_BOOLEAN)
                    .collectLatest { isInteracted ->
                        if (!isInteracted) showCountryPointer()
                    }
            }
        }
    }

    /**
     * Shows the country pointer layout.
     */
    fun showCountryPointer() {
        binding.countryPickerLayout.pointerLayout.root.isVisible = true
    }

    /**
     * Updates the visibility of the toolbar based on the provided visibility flag.
     *
     * @param visibility Boolean indicating whether the toolbar should be visible.
     */
    private fun updateToolbarVisibility(visibility: Boolean) {
        binding.toolbarPrepurchase.isVisible = visibility
    }

    /**
     * Updates the visibility of the progress bar based on the provided visibility flag.
     *
     * @param visibility Boolean indicating whether the progress bar should be visible.
     */
    private fun updateProgressBarVisibility(visibility: Boolean) {
        binding.progressBar.isVisible = visibility
    }

    /**
     * Sets the visibility of the ignite layout based on the TM app check.
     */
    private fun setIgniteLayoutVisibility() {
        val visibility = if (PrePurchaseSDK.checkIfTmApp(requireContext())) View.VISIBLE else View.GONE
        binding.collapsingHero.vTitleBackground.updateVisibility(visibility)
        // Collapses the app bar whether or not the title background is shown.
        binding.appbar.setExpanded(false)
    }

    /**
     * Initiates the process of retrieving discovery details (artist, venue) data.
     */
    private fun getDiscoveryDetails() {
        lifecycleScope.launch {
            when {
                artistID.isNullOrEmpty().not() -> {
                    setToolbarNotHome(true)
                    // Artist takes precedence, so when both IDs are set the venue is ignored. A
                    // cached attraction is reused only if its market domain matches the current
                    // one; otherwise it is fetched again.
                    val activeAttraction = viewModel.getAbstractEntity(artistID ?: "")
                    when (activeAttraction?.tmMarketDomain) {
                        PrePurchaseSDK.currentMarketDomain -> {
                            viewModel.updateCurrentAbstractEntity(activeAttraction)
                        }

                        else -> {
                            viewModel.fetchAttractionData((artistID ?: ""))
                        }
                    }
                }

                venueID.isNullOrEmpty().not() -> {
                    setToolbarNotHome(true)
                    // Unlike the artist branch, a cached venue is reused whatever its market
                    // domain, and is fetched only when nothing is cached.
                    viewModel.getAbstractEntity(venueID ?: "")?.let { activeEntity ->
                        viewModel.updateCurrentAbstractEntity(activeEntity)
                    } ?: kotlin.run { viewModel.fetchVenueData(venueID ?: "") }
                }

                else -> Timber.i("XXX-PrePurchaseFragment getDiscoveryDetails() called and returned")
            }
        }
    }

    /**
     * Sets the navigation click listener for the toolbar to handle home navigation.
     */
    private fun setToolbarNavigation() {
        binding.toolbarPrepurchase.setNavigationOnClickListener {
            onActionPressed()
        }
    }

    /**
     * Configures the base toolbar settings.
     */
    private fun setupBaseToolbar() {
        (activity as? AppCompatActivity)?.apply {
            mBrandHomeAsUpIndicator = ResourcesCompat.getDrawable(
                this.resources,
                homeActionDrawable ?: R.drawable.tm_menu,
                this@PrePurchaseBaseFragment.activity?.theme
            )
            // Outside the non-discovery home launch, the brand indicator (tm_menu by default) is
            // always used. Otherwise only a custom drawable is shown, and null falls back to the
            // theme's default up indicator.
            val finalHomeIndicator = when {
                !PrePurchaseSDK.launchingNonDiscoveryHomeScreen -> mBrandHomeAsUpIndicator
                homeActionDrawable != null ->
                    ResourcesCompat.getDrawable(
                        this.resources,
                        homeActionDrawable ?: return@apply,
                        this@PrePurchaseBaseFragment.activity?.theme
                    )
                else -> null
            }
            // Must come before the supportActionBar calls below, or they would configure the
            // previous action bar.
            setSupportActionBar(binding.toolbarPrepurchase)
            supportActionBar?.setHomeAsUpIndicator(finalHomeIndicator)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
            supportActionBar?.setDisplayShowTitleEnabled(false)
        }
    }

    /**
     * Injects the Pre-Purchase Menu and manages its menu state
     */
    private fun setUpMenu() {
        (requireActivity() as? MenuHost)?.apply {
            // The provider is tied to viewLifecycleOwner, so it is removed when the view is
            // destroyed and menu items are not duplicated on view recreation.
            invalidateMenu()
            addMenuProvider(
                this@PrePurchaseBaseFragment,
                viewLifecycleOwner, Lifecycle.State.CREATED
            )
        }
    }

    /**
     * Sets the brand color.
     */
    private fun setBrandColor(brandColor: Int) {
        this.brandColor = brandColor
    }

}
