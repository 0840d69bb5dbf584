package com.dranotix.prepurchase

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.dranotix.analytics.google.GoogleAnalyticsTracker
import com.dranotix.discoveryapi.di.authenticationSDKModule
import com.dranotix.discoveryapi.di.prismicModule
import com.dranotix.prepurchase.internal.extensions.showErrorDialog
import com.dranotix.prepurchase.discovery.usecase.cookie.di.cookieUseCaseModule
import com.dranotix.prepurchase.viewmodel.di.deepLinkViewModelModule
import com.dranotix.prepurchase.viewmodel.di.discoveryModule
import com.dranotix.prepurchase.viewmodel.di.prePurchaseViewModelModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.dsl.koinApplication

/**
 * The pre-purchase fragments' base: they resolve from the pre-purchase SDK's own Koin container,
 * which setContext gives the application context.
 */
abstract class BaseFragment : Fragment(), KoinComponent {

    override fun getKoin(): Koin = PrePurchaseDI.koinApplication.koin

    fun setContext(context: Context) {
        PrePurchaseDI.koinApplication.androidContext(context.applicationContext)
    }

    fun getGoogleAnalyticsTracker(): GoogleAnalyticsTracker = GoogleAnalyticsTracker(requireContext())

    /** The error dialog on screen, if any; the fragments dismiss it on pause. */
    var errorDialog: AlertDialog? = null

    /** Tells the fan the device is offline, in the fragments' error dialog. */
    fun displayNetworkConnectionDialog() {
        errorDialog = showErrorDialog("", R.string.network_connection, R.string.network_offline, R.string.tm_ok) { dialog, _ ->
            dialog.dismiss()
        }
        errorDialog?.show()
    }
}

/** The pre-purchase SDK's Koin container and its modules. */
internal object PrePurchaseDI {
    val koinApplication = koinApplication {
        modules(
            authenticationSDKModule,
            prismicModule,
            cookieUseCaseModule,
            discoveryModule,
            prePurchaseViewModelModule,
            deepLinkViewModelModule
        )
    }
}
