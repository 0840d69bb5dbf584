package com.dranotix.purchase.internal.ui

import android.content.Context
import android.webkit.CookieManager
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.dranotix.analytics.google.GoogleAnalyticsTracker
import com.dranotix.discoveryapi.TMDiscoveryAPI
import com.dranotix.purchase.internal.data.cookie.CookieRepository
import com.dranotix.purchase.internal.data.cookie.CookieRepositoryImpl
import com.dranotix.purchase.internal.data.cookie.datasource.CookieLocalDataSource
import com.dranotix.purchase.internal.data.cookie.datasource.CookieLocalDataSourceImpl
import com.dranotix.purchase.internal.data.domain.mapper.DomainMapper
import com.dranotix.purchase.internal.ui.checkout.CartTimerDelegate
import com.dranotix.purchase.internal.ui.checkout.CartTimerDelegateImpl
import com.dranotix.purchase.internal.ui.checkout.CheckoutViewModel
import com.dranotix.purchase.internal.ui.checkout.javascriptinterface.CheckoutJavaScriptInterface
import com.dranotix.purchase.internal.ui.checkout.javascriptinterface.CheckoutJavaScriptInterfaceImpl
import com.dranotix.purchase.internal.ui.checkout.javascriptinterface.CheckoutWebListenerImpl
import com.dranotix.purchase.internal.ui.checkout.mapper.ICCPTransactionMapper
import com.dranotix.purchase.internal.ui.checkout.mapper.ItemMapper
import com.dranotix.purchase.internal.ui.checkout.mapper.OrderDataMapper
import com.dranotix.purchase.internal.ui.checkout.mapper.TMPurchaseOrderMapper
import com.dranotix.purchase.internal.ui.checkout.mapper.UALCommerceEventMapper
import com.dranotix.purchase.internal.ui.checkout.mapper.UALPageViewMapper
import com.dranotix.purchase.internal.ui.checkout.mapper.UALUserActionMapper
import com.dranotix.purchase.internal.ui.ticket.SubtitleDateFormatter
import com.dranotix.purchase.internal.ui.ticket.SubtitleDateFormatterImpl
import com.dranotix.purchase.internal.ui.ticket.delegate.MenuDelegate
import com.dranotix.purchase.internal.ui.ticket.delegate.MenuDelegateImpl
import com.dranotix.purchase.internal.ui.ticket.di.PurchaseViewModelDefinition
import com.dranotix.purchase.internal.ui.ticket.di.TmAuthenticationModuleConfig
import com.dranotix.purchase.internal.ui.ticket.javascriptinterface.TicketJavaScriptInterface
import com.dranotix.purchase.internal.ui.ticket.javascriptinterface.TicketWebViewListenerImpl
import com.dranotix.purchase.internal.ui.ticket.mapper.MenuVisibilityMapper
import com.dranotix.purchase.internal.ui.webview.ProgressBarTimer
import com.dranotix.purchase.internal.usecase.checkout.GlobalCheckoutUrlUseCase
import com.dranotix.purchase.internal.usecase.cookie.SaveCheckoutCookieUseCase
import com.dranotix.purchase.internal.usecase.cookie.SaveMFACookieUseCase
import com.dranotix.purchase.internal.usecase.ticket.GetTicketSelectionUrlUseCase
import com.dranotix.purchase.internal.usecase.ticket.TicketArtistUrlHandler
import com.dranotix.purchase.internal.usecase.ticket.TicketCheckoutUrlHandler
import com.dranotix.purchase.internal.usecase.ticket.TicketDefaultUrlHandler
import com.dranotix.purchase.internal.usecase.ticket.TicketEventDetailsPageUrlHandler
import com.dranotix.purchase.internal.usecase.ticket.TicketLiveNationStreamUrlHandler
import com.dranotix.purchase.internal.usecase.ticket.TicketMicroSiteUrlHandler
import com.dranotix.purchase.internal.usecase.ticket.TicketQueueUrlHandler
import com.dranotix.purchase.internal.usecase.ticket.TicketUnsupportedUrlHandler
import com.dranotix.purchase.internal.usecase.ticket.TicketUrlHandlers
import com.dranotix.purchase.internal.usecase.ticket.TicketVFAppNotSupportedUrlHandler
import com.dranotix.purchase.internal.usecase.ticket.TicketVenueUrlHandler
import com.dranotix.purchase.internal.usecase.ticket.url.CCPUrl
import com.dranotix.purchase.internal.usecase.ticket.url.ICCPUrl
import com.dranotix.discoveryapi.enums.TMMarketDomain
import com.dranotix.purchase.internal.util.TimeDuration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named
import org.koin.dsl.koinApplication
import org.koin.dsl.module

/**
 * The purchase fragments' base: they resolve from the purchase SDK's own Koin container, which
 * setContext gives the application context.
 */
internal abstract class BaseFragment : Fragment(), KoinComponent {

    override fun getKoin(): Koin = PurchaseDI.koinApplication.koin

    fun setContext(context: Context) {
        PurchaseDI.koinApplication.androidContext(context.applicationContext)
    }

    /** The toolbar in the brand's colour (when given). */
    fun setupToolbar(toolbar: Toolbar, brandColor: Int?) {
        brandColor?.let { toolbar.setBackgroundColor(it) }
    }
}

/** The purchase SDK's Koin container: ticket selection and checkout with what they use. */
internal object PurchaseDI {
    private val purchaseModule = module {
        single<CoroutineDispatcher> { Dispatchers.IO }
        single<CoroutineDispatcher>(named("IODispatchers")) { Dispatchers.IO }
        single<CoroutineDispatcher>(named("MainDispatchers")) { Dispatchers.Main }
        single { CookieManager.getInstance() }
        factory { params -> TMDiscoveryAPI.Builder().apiKey(params.get()).market(params.get<TMMarketDomain>()).build() }
        factory { GoogleAnalyticsTracker(androidContext()) }
        factory { DomainMapper() }
        factory<CookieLocalDataSource> { CookieLocalDataSourceImpl(get()) }
        factory<CookieRepository> { CookieRepositoryImpl(get(), get()) }
        factory { CCPUrl(get()) }
        factory { ICCPUrl(get()) }
        factory { GetTicketSelectionUrlUseCase(get(), get()) }
        factory { SaveMFACookieUseCase(get(), get()) }
        factory { SaveCheckoutCookieUseCase(get(), get()) }
        factory { GlobalCheckoutUrlUseCase() }
        factory { TimeDuration() }
        factory { ProgressBarTimer() }
        factory<SubtitleDateFormatter> { SubtitleDateFormatterImpl() }
        factory { MenuVisibilityMapper() }
        factory<MenuDelegate> { MenuDelegateImpl(get()) }
        factory { UALPageViewMapper() }
        factory { UALUserActionMapper() }
        factory { TicketJavaScriptInterface(TicketWebViewListenerImpl(get(), get())) }
        factory<CheckoutJavaScriptInterface> { CheckoutJavaScriptInterfaceImpl(CheckoutWebListenerImpl(get(), get())) }
        factory {
            TicketUrlHandlers(
                TicketUnsupportedUrlHandler(), TicketArtistUrlHandler(), TicketCheckoutUrlHandler(),
                TicketDefaultUrlHandler(), TicketEventDetailsPageUrlHandler(), TicketLiveNationStreamUrlHandler(),
                TicketMicroSiteUrlHandler(), TicketQueueUrlHandler(), TicketVenueUrlHandler(),
                TicketVFAppNotSupportedUrlHandler()
            )
        }
        factory { TMPurchaseOrderMapper(ItemMapper()) }
        factory { OrderDataMapper() }
        factory<CartTimerDelegate> { CartTimerDelegateImpl() }
        factory { UALCommerceEventMapper() }
        factory { ICCPTransactionMapper() }
        viewModel(definition = PurchaseViewModelDefinition)
        viewModel {
            CheckoutViewModel(
                get(), get(), get(), get(), get(), get(), get(), get<SubtitleDateFormatter>(), get(), get(), get(), get()
            )
        }
        TmAuthenticationModuleConfig(this)
    }

    val koinApplication = koinApplication { modules(purchaseModule) }
}
