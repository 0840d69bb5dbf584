/*
 * Retrofit callbacks that turn HTTP outcomes into notifier calls: both a network failure and a
 * non-success status go to the failure path, and trace ids come from the response headers through
 * IdentityAPIService.getTraceId. Every notifier except UpdateProfileCallback's may be null, and
 * then results are dropped.
 */
package com.alnovex.venueidentity.utils

import com.alnovex.venueidentity.holder.EmkitLoginNotifier
import com.alnovex.venueidentity.holder.IdentitySearchUserNotifier
import com.alnovex.venueidentity.holder.NewIdentityRegisterUserNotifier
import com.alnovex.venueidentity.holder.UpdateProfileChangesNotifier
import com.alnovex.venueidentity.holder.VzLoginNotifier
import com.alnovex.venueidentity.model.EmvUserData
import com.alnovex.venueidentity.model.IdentitySearchResult
import com.alnovex.venueidentity.model.IdentityUserObject
import com.alnovex.venueidentity.model.VzUserProfile
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// The callbacks of IdentityAPIService's SCIM and gateway calls.

internal class UpdateProfileCallback(private val notifier: UpdateProfileChangesNotifier) : Callback<String> {
    /**
     * Any 2xx status counts as success; the response body is not read.
     */
    override fun onResponse(call: Call<String>, response: Response<String>) {
        if (response.isSuccessful) notifier.UpdateProfileChangesSuccess() else notifier.UpdateProfileChangesFailure()
    }

    override fun onFailure(call: Call<String>, t: Throwable) {
        notifier.UpdateProfileChangesFailure()
    }
}

/** Reports the first identity found, or null when none matches. */
internal open class SearchUserCallback(private val notifier: IdentitySearchUserNotifier?) : Callback<IdentitySearchResult> {
    override fun onResponse(call: Call<IdentitySearchResult>, response: Response<IdentitySearchResult>) {
        // Only exactly 200 counts as success, so a 204 goes to the failure path; a 200 with no
        // resources reports null.
        if (response.code() == 200) notifier?.onSearchUserSuccess(response.body()?.resources?.firstOrNull())
        else notifier?.onSearchUserFailure()
    }

    override fun onFailure(call: Call<IdentitySearchResult>, t: Throwable) {
        notifier?.onSearchUserFailure()
    }
}

/**
 * Behaves exactly like SearchUserCallback; only the type differs.
 */
internal class SearchUserByTypeCallback(notifier: IdentitySearchUserNotifier?) : SearchUserCallback(notifier)

internal class RegisterUserCallback(
    private val notifier: NewIdentityRegisterUserNotifier?,
    private val service: IdentityAPIService
) : Callback<String> {
    override fun onResponse(call: Call<String>, response: Response<String>) {
        // A success with no body reports the empty string.
        if (response.isSuccessful) notifier?.onRegisterSuccess(response.body() ?: "")
        else notifier?.onRegisterFailure(response.code(), service.getTraceId(response.headers()))
    }

    override fun onFailure(call: Call<String>, t: Throwable) {
        // Transport failures are reported with the fixed code 503 and the exception message in
        // place of a trace id.
        notifier?.onRegisterFailure(503, t.message)
    }
}

internal class MeCallCallback(
    private val userData: EmvUserData?,
    private val service: IdentityAPIService,
    private val notifier: EmkitLoginNotifier?
) : Callback<IdentityUserObject> {
    override fun onResponse(call: Call<IdentityUserObject>, response: Response<IdentityUserObject>) {
        val user = response.body()
        // Success needs both status 200 and a parsed user; missing either gives the same failure
        // message.
        if (response.code() == 200 && user != null) notifier?.onLoginSuccessful(user)
        else notifier?.onLoginFailed("Unable to read the signed-in user", service.getTraceId(response.headers()))
    }

    override fun onFailure(call: Call<IdentityUserObject>, t: Throwable) {
        // Here the second argument carries the exception message rather than a trace id.
        notifier?.onLoginFailed("Unable to read the signed-in user", t.message)
    }
}

/** Forwards the result of the sign-in with the Ticketmaster account. */
internal class TmAccountLoginNotifier(private val loginNotifier: VzLoginNotifier?) : VzLoginNotifier {
    override fun onSuccess(userProfile: VzUserProfile?) {
        loginNotifier?.onSuccess(userProfile)
    }

    override fun onFailure(resCode: Int, errorMsg: String?, traceId: String?) {
        loginNotifier?.onFailure(resCode, errorMsg, traceId)
    }
}
