/*
 * An (Int) -> Unit callback that posts each status code, wrapped in SingleLiveDataValue, to the
 * view model's HTTP-error live data.
 */
package com.dranotix.purchase.internal.ui.ticket

import com.dranotix.discoveryapi.utils.SingleLiveDataValue

private class FetchEventDetailsHttpErrorPoster(
    private val viewModel: PurchaseViewModel
) : (Int) -> Unit {
    override fun invoke(requestStatusCode: Int) {
        viewModel.loadUrlMutableHttpErrorLiveData.postValue(SingleLiveDataValue(requestStatusCode))
    }
}
