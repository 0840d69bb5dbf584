/*
 * Shows a screen for an event that could not be opened, with a button that opens the event's web
 * page in an external browser. onCreate reads a TMPurchaseWebsiteConfiguration from the arguments
 * and keeps its event URL, onCreateView builds the toolbar, and onViewCreated wires the button and
 * the navigation icon. Back presses and the navigation icon both end in the navigation listener's
 * onPurchaseClosed, so the host must set that listener for either to have an effect.
 */
package com.dranotix.purchase.internal.ui.ticket

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.dranotix.authenticationsdk.internal.external.ExternalTokenProvider
import com.dranotix.purchase.TMPurchaseWebsiteConfiguration
import com.dranotix.purchase.exception.TmInvalidConfigurationException
import com.dranotix.purchase.internal.ui.BaseFragment
import com.dranotix.purchase.listener.TMPurchaseFavoritesListener
import com.dranotix.purchase.listener.TMPurchaseNavigationListener
import com.dranotix.purchase.listener.TMPurchaseSharingListener
import com.dranotix.purchase.listener.TMPurchaseUserAnalyticsListener
import com.dranotix.purchase.listener.TMPurchaseWebAnalyticsListener
import com.dranotix.retail.R
import com.dranotix.retail.databinding.FragmentTmEventNotFoundBinding

internal class EventNotFoundFragment : BaseFragment() {

    /**
     * Both fields are filled in onCreate before any view exists; eventUrl is empty when the
     * configuration has no URL.
     */
    private var eventId: String = ""
    private var eventUrl: String = ""

    /**
     * Public so the host can assign listeners after creating the fragment; with a null navigation
     * listener, back and navigation do nothing.
     */
    var tmPurchaseWebAnalyticsListener: TMPurchaseWebAnalyticsListener? = null
    var tmPurchaseFavoritesListener: TMPurchaseFavoritesListener? = null
    var tmPurchaseUserAnalyticsListener: TMPurchaseUserAnalyticsListener? = null
    var tmPurchaseShareListener: TMPurchaseSharingListener? = null
    var tmPurchaseNavigationListener: TMPurchaseNavigationListener? = null
    var tmExternalTokenProvider: ExternalTokenProvider? = null
    /**
     * Assigned in onCreateView; reading it earlier throws because it is lateinit.
     */
    private lateinit var binding: FragmentTmEventNotFoundBinding
    private lateinit var tmPurchaseWebsiteConfiguration: TMPurchaseWebsiteConfiguration

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = requireContext()
        setContext(context)

        val incomingArguments = requireArguments()
        // API 33 and later use the typed getParcelable; older versions use the deprecated untyped
        // call with a safe cast, so a wrong type becomes null. A null result throws
        // TmInvalidConfigurationException, so the arguments must hold the configuration under its
        // class name.
        tmPurchaseWebsiteConfiguration = (
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    incomingArguments.getParcelable(
                        TMPurchaseWebsiteConfiguration::class.java.name,
                        TMPurchaseWebsiteConfiguration::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    incomingArguments.getParcelable<android.os.Parcelable>(TMPurchaseWebsiteConfiguration::class.java.name) as? TMPurchaseWebsiteConfiguration
                }
                ) ?: throw TmInvalidConfigurationException()

        this.eventId = tmPurchaseWebsiteConfiguration.eventId
        this.eventUrl = tmPurchaseWebsiteConfiguration.eventUrl?.toString() ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentTmEventNotFoundBinding.inflate(inflater, container, false)

        // Clear the toolbar title
        binding.toolbar.title = ""
        binding.toolbar.overflowIcon?.setTint(ContextCompat.getColor(requireContext(), R.color.white))
        // The color argument is null when the fragment has no activity at this point.
        setupToolbar(binding.toolbar,
            activity?.let { ContextCompat.getColor(it, R.color.global_black) }
        )

        (activity as? AppCompatActivity)?.setSupportActionBar(binding.toolbar)

        return binding.root
    }

    /**
     * Called immediately after onCreateView()
     * */

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.button.setOnClickListener {
            // An empty URL is replaced by a fixed fallback, and the field keeps it, so later
            // clicks skip this check.
            if (eventUrl.isEmpty())
                eventUrl = "https://www.events.example"

            // Nothing opens if the fragment is detached when the button is clicked.
            activity?.let { activity ->
                launchBrowser(activity, eventUrl)
            }
        }

        binding.toolbar.setNavigationOnClickListener {
            goBack()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // With the fragment as lifecycle owner, the callback is removed when the fragment is
        // destroyed.
        setOnBackPressedDispatcher()
    }

    private fun goBack() {
        tmPurchaseNavigationListener?.onPurchaseClosed()
    }

    private fun setOnBackPressedDispatcher() {
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(
            true /* enabled by default */
        ) {
            override fun handleOnBackPressed() {
                // Disabling first makes this a one-shot handler: a later back press goes to the
                // dispatcher's other callbacks or the activity's default behaviour.
                isEnabled = false
                goBack()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this /* lifecycle owner */, callback)
    }

    private fun launchBrowser(activity:Activity, url: String) {
        // Guards any caller; the button path never passes an empty URL.
        if (TextUtils.isEmpty(url)) {
            return
        }
        if (activity.isChromeEnabled()) {
            activity.launchWithChrome(url)
        } else {
            activity.launchWithDefaultBrowser(url)
        }
    }

    private fun Context.isChromeEnabled() = try {
        // Any lookup failure, such as the package not being installed, gives false, so the default
        // browser is used.
        packageManager.getApplicationInfo("com.android.chrome", 0).enabled
    } catch (e: Exception) {
        false
    }

    private fun Context.launchWithChrome(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            setPackage("com.android.chrome")
            data = Uri.parse(url)
        })
    }

    private fun Context.launchWithDefaultBrowser(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(url) })
    }
}
