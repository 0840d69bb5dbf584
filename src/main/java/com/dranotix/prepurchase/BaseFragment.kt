package com.dranotix.prepurchase

import android.content.Context
import androidx.fragment.app.Fragment
import com.dranotix.analytics.google.GoogleAnalyticsTracker
import com.dranotix.discoveryapi.di.authenticationSDKModule
import com.dranotix.discoveryapi.di.prismicModule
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
