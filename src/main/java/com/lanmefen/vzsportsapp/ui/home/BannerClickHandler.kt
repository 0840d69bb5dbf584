/*
 * No-argument click handler that emits OnBannerClicked with the banner row's sponsor and
 * placement.
 */
package com.lanmefen.vzsportsapp.ui.home

internal class BannerClickHandler(private val handleEventLambda: (VstHomeEvent) -> Unit, private val row: VstHomeRow.FeedSponsorBanner) :
    Function0<Unit> {
    override fun invoke() = handleEventLambda(VstHomeEvent.OnBannerClicked(row.sponsor, row.placement))
}
