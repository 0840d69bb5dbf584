/*
 * Looks up the signed-in member and, on success, posts MFA details wrapped in an Event to
 * openMFAMutableLiveData. On failure it posts the error message to mfaFailedMutableLiveData
 * instead. The queued flag comes from the view model's isQueue.
 */
package com.dranotix.purchase.internal.ui.ticket

import com.dranotix.authenticationsdk.Either
import com.dranotix.purchase.internal.ui.ticket.entity.MFADetails
import com.dranotix.purchase.internal.util.Event

import timber.log.Timber

internal suspend fun PurchaseViewModel.fetchMemberAndOpenMfa(requestMidTokenDetails: Map<String, Any>) {
    Timber.i("Fetching member details")
    when (val either = tmAuthentication.fetchUserDetails()) {
        is Either.Error -> {
            val error = either.error
            mfaFailedMutableLiveData.postValue(Event(error.message))
        }
        is Either.Data -> {
            val data = either.data
            // A missing host member gives an empty member ID and the MFA screen still opens.
            val memberId = data.hostMember?.memberId ?: ""
            val mfaDetails = MFADetails(memberId, isQueue, requestMidTokenDetails)
            Timber.i("Sending value in MFA live data from onInitMFACallback")
            openMFAMutableLiveData.postValue(Event(mfaDetails))
        }
    }
}
