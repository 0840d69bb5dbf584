/*
 * Builds the PurchaseViewModel for Koin by resolving each constructor dependency from the given
 * scope when it is called, and it never reads the parameters holder. Every requested type must
 * already be defined in the Koin graph, or the lookup fails when the view model is created.
 */
package com.dranotix.purchase.internal.ui.ticket.di

import android.webkit.CookieManager
import com.dranotix.analytics.google.GoogleAnalyticsTracker
import com.dranotix.purchase.internal.ui.ticket.PurchaseViewModel
import com.dranotix.purchase.internal.ui.ticket.SubtitleDateFormatter
import com.dranotix.purchase.internal.ui.ticket.delegate.MenuDelegate
import com.dranotix.purchase.internal.ui.ticket.javascriptinterface.TicketJavaScriptInterface
import com.dranotix.purchase.internal.ui.webview.ProgressBarTimer
import com.dranotix.purchase.internal.usecase.cookie.SaveMFACookieUseCase
import com.dranotix.purchase.internal.usecase.ticket.GetTicketSelectionUrlUseCase
import com.dranotix.purchase.internal.usecase.ticket.TicketUrlHandlers
import com.dranotix.purchase.internal.util.TimeDuration
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object PurchaseViewModelDefinition : Function2<Scope, ParametersHolder, PurchaseViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PurchaseViewModel {
        // Arguments are positional. Both dispatchers share a type and differ only by their named
        // qualifiers, so swapping those two lines would silently swap IO and main work. The last
        // argument needs an Android context to have been registered when Koin was started.
        return PurchaseViewModel(
            scope.get<GetTicketSelectionUrlUseCase>(),
            scope.get<TimeDuration>(),
            scope.get<ProgressBarTimer>(),
            scope.get<TicketJavaScriptInterface>(),
            scope.get<TicketUrlHandlers>(),
            scope.get<SaveMFACookieUseCase>(),
            scope.get<SubtitleDateFormatter>(),
            scope.get<MenuDelegate>(),
            scope.get<CoroutineDispatcher>(named("IODispatchers")),
            scope.get<CoroutineDispatcher>(named("MainDispatchers")),
            scope.get<CookieManager>(),
            scope.get<GoogleAnalyticsTracker>(),
            scope.androidContext()
        )
    }
}
