/*
 * Splash screen fragment that clears Airship live updates when it is created, inflates a
 * configurable splash layout and turns the view model's effects into navigation, an upgrade alert
 * or a location permission request. Each time the view reaches RESUMED it sends RunAutoLogin to
 * the view model. Effects come back through effectFlow, which is collected only while the view
 * lifecycle is at least STARTED. The current upgrade dialog is kept in upgradeDialog so that
 * onPause can dismiss it and a newer alert can replace it.
 */
package com.lanmefen.vzsportsapp.ui.splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.urbanairship.liveupdate.LiveUpdateManager
import com.lanmefen.vzsportsapp.config.VstConfigurator
import com.lanmefen.vzsportsapp.extensions.isAirshipPermissionFlowEnabled
import com.lanmefen.vzsportsapp.models.dataModels.ForceUpgradeDataModel
import com.lanmefen.vzsportsapp.ui.mainActivity.VstMainActivity
import com.lanmefen.vzsportsapp.utils.getSplashViewModelFactory
import com.lanmefen.vzsportsapp.utils.base.VstBaseFragment
import com.lanmefen.vzsportsapp.utils.deeplink.openHomeScreen
import com.lanmefen.vzsportsframework.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber

class VstSplashFragment : VstBaseFragment<VstSplashViewModel>(
    viewModelClass = VstSplashViewModel::class.java,
) {

    /**
     * Set by showUpgradeDialog and reset to null by that dialog's dismiss listener.
     */
    private var upgradeDialog: AlertDialog? = null

    override val viewModelFactory: ViewModelProvider.Factory =
        getSplashViewModelFactory()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every creation, including recreation after a configuration change, so Airship
        // live updates are cleared before each splash flow starts.
        LiveUpdateManager.shared().clearAll()
    }

    override fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Any id of zero or below counts as not configured.
        val splashLayoutId = VstConfigurator.resourceConfig.splashLayoutId
        // Falls back to the framework's splash layout when no custom one is configured
        return layoutInflater.inflate(
            if (splashLayoutId > 0)
                splashLayoutId
            else
                R.layout.vst_splash_fragment, container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are set up first: their collection starts at STARTED, which comes before the
        // RESUMED state that triggers RunAutoLogin.
        setupObservers()
        setUpOnResumeJob()
    }

    override fun onPause() {
        // Dismissing here fires the dismiss listener, which clears upgradeDialog. On the next
        // resume, RunAutoLogin runs again and can show the alert again.
        upgradeDialog?.dismiss()
        super.onPause()
    }

    private fun setUpOnResumeJob() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The block reruns each time the view re-enters RESUMED, so auto-login is sent again
            // after every return to this screen. The block is cancelled when the view drops below
            // RESUMED.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.handleEvent(VstSplashEvent.RunAutoLogin)
            }
        }
    }

    private fun setupObservers() {
        viewModel.effectFlow
            .onEach { effect ->
                when (effect) {
                    is VstSplashEffect.OpenHomeScreen -> {
                        openHomeScreen()
                    }

                    VstSplashEffect.OpenAppSelectorScreen -> {
                        openHomeScreen()
                    }

                    is VstSplashEffect.ShowUpgradeAlert -> {
                        showUpgradeDialog(effect.data)
                    }

                    VstSplashEffect.RequestPermission -> {

                        activity?.let {
                            // The app asks for location permission itself only when the Airship
                            // permission flow is off and the host is VstMainActivity. In every
                            // other case this effect does nothing.
                            if (!it.isAirshipPermissionFlowEnabled()) {
                                if (activity is VstMainActivity) {
                                    (activity as VstMainActivity).checkForegroundLocationPermissions()
                                }

                            }
                        }


                    }

                }
            }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)

    }

    private fun showUpgradeDialog(data: ForceUpgradeDataModel) {
        // Dismissing the earlier dialog first keeps a single upgrade alert on screen.
        upgradeDialog?.let {
            it.dismiss()
            upgradeDialog = null
        }
        var builder = MaterialAlertDialogBuilder(requireActivity(), materialAlertDialogStyle)
            .setTitle(R.string.vst_app_upgrade)
            .setIcon(R.drawable.vst_ic_update)
            .setMessage(data.upgradeMessage)
            .setCancelable(false)
        // The Skip button is added only for optional upgrades. With forceUpgrade true and
        // setCancelable(false), Update now is the only button.
        if (!data.forceUpgrade) {
            builder = builder
                .setNegativeButton(R.string.vst_skip) { dialog, which ->
                    viewModel.handleEvent(VstSplashEvent.SkipAppUpgrade)
                }
        }
        upgradeDialog = builder
            .setPositiveButton(R.string.vst_update_now) { dialog, which ->
                viewModel.handleEvent(VstSplashEvent.AppUpdate(data))
            }
            .setOnDismissListener {
                Timber.tag("#Splash").d("Upgrade dialog dismiss")
                // This keeps upgradeDialog null after any close, whether from a button, onPause or
                // a replacement.
                upgradeDialog = null
            }
            .show()


    }
}
