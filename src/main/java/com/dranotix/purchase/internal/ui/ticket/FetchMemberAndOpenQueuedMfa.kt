/*
 * Runs the same member lookup as fetchMemberAndOpenMfa, except that the MFA details always mark
 * the flow as queued. Lookup errors post their message to mfaFailedMutableLiveData.
 */
package com.dranotix.purchase.internal.ui.ticket

import com.dranotix.authenticationsdk.Either
import com.dranotix.purchase.internal.ui.ticket.entity.MFADetails
import com.dranotix.purchase.internal.util.Event

import timber.log.Timber

internal suspend fun PurchaseViewModel.fetchMemberAndOpenQueuedMfa(requestMidTokenDetails: Map<String, Any>) {
    Timber.i("Fetching member details")
    when (val either = tmAuthentication.fetchUserDetails()) {
        is Either.Error -> {
            val error = either.error
            mfaFailedMutableLiveData.postValue(Event(error.message))
        }
        is Either.Data -> {
            val data = either.data

            val memberId = data.hostMember?.memberId ?: ""
            // The queued flag is fixed to true here, and a null host member still gives an empty
            // member ID.
            val mfaDetails = MFADetails(memberId, true, requestMidTokenDetails)
            Timber.i("Sending value in MFA live data from onInitMFACallback")
            openMFAMutableLiveData.postValue(Event(mfaDetails))
        }
    }
}
