/*
 * A no-argument callback posting eventDetailsPageUrl, read at invoke time, to
 * loadUrlMutableLiveData.
 */
package com.dranotix.purchase.internal.ui.ticket

private class FetchEventDetailsUrlPoster(private val viewModel: PurchaseViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.loadUrlMutableLiveData.postValue(viewModel.eventDetailsPageUrl)
    }
}
