/*
 * Gives the pre-purchase fragments a Koin container of their own, built with koinApplication
 * rather than started globally, so their injections resolve only against the modules listed here.
 * The container lives in a singleton object that is created on first access and shared by every
 * fragment. setContext must run before anything that needs androidContext is resolved, such as
 * PrePurchaseDataStore or the Glide request manager. The base class also offers a Google Analytics
 * tracker and an offline error dialog.
 */
package com.dranotix.prepurchase

import android.content.Context
import android.webkit.CookieManager
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.dranotix.analytics.google.GoogleAnalyticsTracker
import com.dranotix.discoveryapi.di.authenticationSDKModule
import com.dranotix.discoveryapi.di.prismicModule
import com.dranotix.prepurchase.internal.extensions.showErrorDialog
import com.dranotix.prepurchase.discovery.usecase.cookie.di.cookieUseCaseModule
import com.dranotix.prepurchase.internal.PrePurchaseDataStore
import com.dranotix.prepurchase.internal.data.cookie.CookieRepository
import com.dranotix.prepurchase.internal.data.cookie.CookieRepositoryImpl
import com.dranotix.prepurchase.internal.data.cookie.datasource.CookieLocalDataSource
import com.dranotix.prepurchase.internal.data.cookie.datasource.CookieLocalDataSourceImpl
import com.dranotix.prepurchase.internal.mapper.UALPageViewMapper
import com.dranotix.prepurchase.internal.mapper.UALUserActionMapper
import com.dranotix.prepurchase.viewmodel.di.deepLinkViewModelModule
import com.dranotix.prepurchase.viewmodel.di.discoveryModule
import com.dranotix.prepurchase.viewmodel.di.prePurchaseViewModelModule
import com.dranotix.purchase.internal.data.domain.mapper.DomainMapper
import com.dranotix.purchase.internal.util.TimeDuration
import java.util.Calendar
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named
import org.koin.dsl.koinApplication
import org.koin.dsl.module

/**
 * The pre-purchase fragments' base: they resolve from the pre-purchase SDK's own Koin container,
 * which setContext gives the application context.
 */
abstract class BaseFragment : Fragment(), KoinComponent {

    /**
     * Overriding getKoin sends every inject() and get() in the subclasses to this container
     * instead of the global one.
     */
    override fun getKoin(): Koin = PrePurchaseDI.koinApplication.koin

    fun setContext(context: Context) {
        // Takes the application context, so the long-lived container does not keep an activity or
        // fragment alive.
        PrePurchaseDI.koinApplication.androidContext(context.applicationContext)
    }

    /**
     * Builds a new tracker on each call; requireContext throws if the fragment is not attached.
     */
    fun getGoogleAnalyticsTracker(): GoogleAnalyticsTracker = GoogleAnalyticsTracker(requireContext())

    /** The error dialog on screen, if any; the fragments dismiss it on pause. */
    var errorDialog: AlertDialog? = null

    /** Tells the fan the device is offline, in the fragments' error dialog. */
    fun displayNetworkConnectionDialog() {
        // The dialog is stored so it can be dismissed later, and the click handler only dismisses
        // it.
        errorDialog = showErrorDialog("", R.string.network_connection, R.string.network_offline, R.string.tm_ok) { dialog, _ ->
            dialog.dismiss()
        }
        // The safe call means nothing is shown if showErrorDialog returned null.
        errorDialog?.show()
    }
}

/** The pre-purchase SDK's Koin container and its modules. */
internal object PrePurchaseDI {
    /** What the view models, the cookie use case and the fragments take from the container. */
    private val prePurchaseModule = module {
        // Named "MainDispatchers" so consumers can ask for the main dispatcher by name, apart from
        // any IO dispatcher.
        single<CoroutineDispatcher>(named("MainDispatchers")) { Dispatchers.Main }
        // A single binding: one CookieManager for the whole container.
        single { CookieManager.getInstance() }
        // A factory binding: every resolution gets a new Calendar set to the current time, so no
        // consumer holds a stale one.
        factory { Calendar.getInstance() }
        factory { DomainMapper() }
        // Bound to their interfaces, so consumers ask for CookieLocalDataSource and
        // CookieRepository; every resolution builds a new instance and resolves both dependencies
        // by type.
        factory<CookieLocalDataSource> { CookieLocalDataSourceImpl(get(), get()) }
        factory<CookieRepository> { CookieRepositoryImpl(get(), get()) }
        factory { TimeDuration() }
        factory { UALPageViewMapper() }
        factory { UALUserActionMapper() }
        // One data store for the container. It needs androidContext, so setContext must have run
        // before its first resolution.
        single { PrePurchaseDataStore(androidContext()) }
        // Glide.with on the application context gives a request manager tied to the application's
        // lifecycle, not a fragment's.
        factory<RequestManager> { Glide.with(androidContext()) }
    }

    /**
     * Built once, when PrePurchaseDI is first accessed. It is never passed to startKoin, so it
     * does not touch the global Koin context.
     */
    val koinApplication = koinApplication {
        modules(
            prePurchaseModule,
            authenticationSDKModule,
            prismicModule,
            cookieUseCaseModule,
            discoveryModule,
            prePurchaseViewModelModule,
            deepLinkViewModelModule
        )
    }
}
