/*
 * Wraps the identity and wallet REST calls for sign-in, registration, admin password reset, user
 * search and profile updates, and reports each result to a notifier supplied by the caller.
 * Construction builds an IdentityCore and copies the secret, key and tenant from IdentityUtility.
 * Each call fetches a Retrofit service from one of several utility factories and enqueues it, so
 * results always arrive later through callbacks. When a call returns a token, it is handed to
 * identityCore. Admin calls carry the admin header from IdentityUtility, while user calls carry
 * the access header from LanmefenIdentityManager.
 */
package com.alnovex.venueidentity.utils

import android.content.ContentValues
import android.content.Context
import android.widget.Toast

import com.google.gson.Gson
import com.alnovex.initv2.EmkitInitMaster
import com.alnovex.initv2.R
import com.alnovex.initv2.utility.InitV2Utility
import com.alnovex.venueidentity.LanmefenIdentityManager
import com.alnovex.venueidentity.core.IdentityConfig
import com.alnovex.venueidentity.core.IdentityCore
import com.alnovex.venueidentity.holder.AdminResetPasswordNotifier
import com.alnovex.venueidentity.holder.EmkitLoginNotifier
import com.alnovex.venueidentity.holder.IdentitySearchUserNotifier
import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venueidentity.holder.NewIdentityRegisterUserNotifier
import com.alnovex.venueidentity.holder.UpdateProfileChangesNotifier
import com.alnovex.venueidentity.holder.UserInfoNotifier
import com.alnovex.venueidentity.holder.VzLoginNotifier
import com.alnovex.venueidentity.holder.WalletServiceNotifier
import com.alnovex.venueidentity.model.AdminResetPasswordData
import com.alnovex.venueidentity.model.AdminResetPasswordUserDetails
import com.alnovex.venueidentity.model.AuthorizeToken
import com.alnovex.venueidentity.model.EmvUserData
import com.alnovex.venueidentity.model.IdentityTMMember
import com.alnovex.venueidentity.model.NewIdentityRegisterUser
import com.alnovex.venueidentity.model.NewIdentityRegisterUserDetails
import com.alnovex.venueidentity.model.UpdateUserObject
import com.alnovex.venueidentity.model.UserInfo
import com.alnovex.venueidentity.retrofit.NewLanmefenIdentityApiUtils
import com.alnovex.venueidentity.retrofit.LanmefenIdentityApiService
import com.alnovex.venueidentity.retrofit.LanmefenIdentityApiUtils
import com.alnovex.venueidentity.retrofit.LanmefenWalletApiUtils
import com.lanmefen.utils.logs.Logger

import java.security.InvalidKeyException
import java.security.KeyStore
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.Arrays

import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class IdentityAPIService(
    private val context: Context
) {
    /**
     * Shared by several methods and overwritten at the start of each, so it holds whichever
     * service the most recent call fetched and should not be relied on between calls.
     */
    private var mAPIService: LanmefenIdentityApiService? = null

    /**
     * These three are empty until initValues runs from the init block and copies them from
     * IdentityUtility.
     */
    private var baseSecret: String = ""
    private var clientId: String = ""
    private var TENANT_DOMAIN: String = ""

    /**
     * Assigned once in the init block. It stores tokens returned by authentication and admin
     * reset, and it supplies the auth header for getAuthorizeToken.
     */
    internal val identityCore: IdentityCore

    companion object {
        /**
         * Builds a client whose TLS checks server certificates against the platform's default X509
         * trust manager. Any setup exception is rethrown as a RuntimeException, so a caller either
         * gets a client or an exception.
         */
        fun getOkHttpClient(): OkHttpClient {
            try {
                // Use the platform's default trust manager
                val trustManagerFactory: TrustManagerFactory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm()
                )
                // A null KeyStore makes the factory load the system's default trust store.
                trustManagerFactory.init(null as KeyStore?)
                val trustManagers: Array<TrustManager> = trustManagerFactory.getTrustManagers()
                // OkHttp needs the X509TrustManager itself next to the socket factory, so exactly
                // one X509 manager is required. Anything else raises IllegalStateException, which
                // the catch below wraps.
                check(!(trustManagers.size != 1 || trustManagers[0] !is X509TrustManager)) { "Unexpected default trust managers:" + Arrays.toString(trustManagers) }
                val trustManager = trustManagers[0] as X509TrustManager

                val sslContext = SSLContext.getInstance("TLS")
                sslContext.init(null, arrayOf<TrustManager>(trustManager), SecureRandom())
                val sslSocketFactory = sslContext.socketFactory

                return OkHttpClient().newBuilder()
                    .sslSocketFactory(sslSocketFactory, trustManager)
                    .build()
            } catch (e: Exception) {
                throw RuntimeException(e)
            }
        }
    }

    /**
     * identityUtility is a getter with no backing field, so initValues can read it here even
     * though it is declared further down.
     */
    init {
        Logger.d("Testing", "IdentityMaster")
        identityCore = IdentityConfig.buildIdentityCore(context)
        initValues()
    }

    private fun initValues() {
        baseSecret = identityUtility.identitySecret
        clientId = identityUtility.identityKey
        TENANT_DOMAIN = identityUtility.identityTenant
    }

    /**
     * Looked up again on every access rather than cached.
     */
    private val identityUtility: IdentityUtility
        get() = IdentityUtility.getInstance(context)

    /**
     * Only HTTP 200 counts as success; any other code, including other 2xx codes, and transport
     * failures both call onUserInfoFailure. If no service is available, the method returns without
     * notifying anyone.
     */
    fun GetUserInfo(notifier: UserInfoNotifier?) {
        mAPIService = LanmefenIdentityApiUtils.getAPIService()
        if (mAPIService == null) return
        val myCall = mAPIService!!.getUserInfo(generateAccessHeader())
        myCall?.enqueue(object : Callback<UserInfo?> {
            override fun onResponse(call: Call<UserInfo?>, response: Response<UserInfo?>) {
                Logger.e(ContentValues.TAG, "getUserType Success" + response.body())
                if (response.code() == 200) {
                    if (notifier != null) {
                        notifier.onUserInfoSuccess(response.body())
                    }
                } else {
                    if (notifier != null) {
                        notifier.onUserInfoFailure()
                    }
                }
            }

            override fun onFailure(call: Call<UserInfo?>, t: Throwable) {
                Logger.e(ContentValues.TAG, "Unable to submit Get to API.")
                if (notifier != null) {
                    notifier.onUserInfoFailure()
                }
            }
        })
    }

    /**
     * Asks identityCore for an auth header. The wallet notifier is told of the outcome only when
     * returnValue is true; otherwise the result goes nowhere.
     */
    @Deprecated("")
    fun getAuthorizeToken(
        userdata: EmvUserData?,
        returnValue: Boolean,
        refreshToken: String?,
        notifier: WalletServiceNotifier?
    ) {
        identityCore.getAuthHeader(object : IdentityTokenNotifier {
            override fun onSuccess(accessToken: String?) {
                if (returnValue) {
                    if (notifier != null) {
                        notifier.walletServiceStarted()
                    }
                }
            }

            override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
                if (returnValue) {
                    if (notifier != null) {
                        notifier.walletServiceFailed()
                    }
                }
            }
        })
    }

    /**
     * Reads the current auth header from the LanmefenIdentityManager singleton, which is asserted
     * to be non-null.
     */
    private fun generateAccessHeader(): String? {
        val instance = LanmefenIdentityManager.getInstance(context)!!
        return instance.authHeader
    }

    /**
     * Reports the outcome of the profile update to the user as a short toast on the application
     * context.
     */
    fun updateProfiledata(userobject: UpdateUserObject) {
        updateProfile(userobject, object : UpdateProfileChangesNotifier {
            override fun UpdateProfileChangesSuccess() {
                val toast = Toast.makeText(context.applicationContext, "update success", Toast.LENGTH_SHORT)
                toast.show()
            }

            override fun UpdateProfileChangesFailure() {
                val toast = Toast.makeText(context.applicationContext, "update Failure", Toast.LENGTH_SHORT)
                toast.show()
            }
        })
    }

    /**
     * Serializes the whole object as a JSON body and passes its id separately, with the admin
     * header. userObject is declared nullable but its id is dereferenced, so a null object throws
     * before any request is made.
     */
    private fun updateProfile(userObject: UpdateUserObject?, notifier: UpdateProfileChangesNotifier) {
        mAPIService = LanmefenWalletApiUtils.getFPWDAPIService(context)
        val body: RequestBody = Gson().toJson(userObject)
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        val id = userObject!!.id
        val myCall = mAPIService?.updateProfile(
            IdentityUtility.getInstance(context).identityAdminHeader, id, body
        )
        myCall?.enqueue(UpdateProfileCallback(notifier))
    }

    fun getSearchUser(memberEmail: String, notifier: IdentitySearchUserNotifier?) {
        mAPIService = LanmefenWalletApiUtils.getFPWDAPIService(context)
        try {
            val searchUser = mAPIService!!.getSearchUser(
                "emails+Eq+%22" + memberEmail + "%22",
                "Basic " + IdentityUtility.getInstance(context).identityAdminHeader
            )
            searchUser!!.enqueue(SearchUserCallback(notifier))
        } catch (e: Exception) {
        }
    }

    fun getSearchUser(
        type: Int, memberEmail: String, tmAccountNumber: String,
        notifier: IdentitySearchUserNotifier?
    ) {
        mAPIService = LanmefenWalletApiUtils.getFPWDAPIService(context)
        // Type 0 selects the email filter. Any other type searches by external id without quotes:
        // type 1 with account 123 gives externalid+Eq+123.
        val query: String = if (type == 0) { //EMAIL SEARCHING
            "emails+Eq+%22" + memberEmail + "%22"
        } else { //EXTERNAL ID SEARCHING
            "externalid+Eq+$tmAccountNumber"
        }
        try {
            // With no service, the method returns and the notifier is never called.
            if (mAPIService == null) return
            val searchUser = mAPIService!!.getSearchUser(
                query,
                "Basic " + IdentityUtility.getInstance(context).identityAdminHeader
            )
            searchUser?.enqueue(SearchUserByTypeCallback(notifier))
        } catch (e: Exception) {
        }
    }

    /**
     * Uses the service that returns string responses. The callback also receives this instance so
     * it can carry the registration flow further.
     */
    fun newIdentityRegisterUser(userObject: NewIdentityRegisterUser?, notifier: NewIdentityRegisterUserNotifier?) {
        val newMAPIService = NewLanmefenIdentityApiUtils(context).apiServiceStringResponse
        val body: RequestBody = Gson().toJson(userObject)
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        val myCall = newMAPIService.newRegisterUser(body)
        myCall?.enqueue(RegisterUserCallback(notifier, this@IdentityAPIService))
    }

    /**
     * Builds a cmd 2 request keyed by entity "externalID", copies the user's details into it, and
     * attaches an HMAC-SHA512 of the external id made with a key from resources. A 200 response
     * saves the returned token and continues with autoSignIn. Any other code is reported with the
     * trace id.
     */
    fun newIdentityAuthenticateUser(userObject: EmvUserData, notifier: VzLoginNotifier?) {
        val user = NewIdentityRegisterUser()
        val userDetails = NewIdentityRegisterUserDetails()
        userDetails.emailId = userObject.userDetails?.emailId
        userDetails.externalID = userObject.userDetails?.externalID
        userDetails.firstName = userObject.userDetails?.firstName
        userDetails.lastName = userObject.userDetails?.lastName
        userDetails.postalCode = userObject.userDetails?.postalCode

        user.userDetails = userDetails
        user.cmd = 2
        user.entity = "externalID"
        // If hashing throws, including when externalID is null, the exception is discarded and the
        // request is sent without a hash.
        try {
            val secHash = InitV2Utility.getInstance(context).calculateHMACSHA512(
                userDetails.externalID!!,
                context.resources.getString(R.string.calculateHMACSHA512_secretkey)
            )
            user.hash = secHash
        } catch (invke: Exception) {
            invke.toString()
        }
        val newMAPIService = NewLanmefenIdentityApiUtils(
            context
        ).apiService
        val body: RequestBody = Gson().toJson(user)
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        newMAPIService.authenticateUser(body)?.enqueue(object : Callback<AuthorizeToken?> {
            override fun onResponse(
                call: Call<AuthorizeToken?>,
                response: Response<AuthorizeToken?>
            ) {
                Logger.d(ContentValues.TAG, "Response code :: " + response.code())
                if (response.code() == 200) {
                    val `object` = response.body()
                    // The token is stored in identityCore before autoSignIn is invoked with the
                    // caller's notifier.
                    identityCore.saveAuthToken(`object`)
                    identityCore.autoSignIn(notifier)
                } else {
                    try {
                        // If the headers cannot be read, the catch below still reports the code,
                        // with an empty trace id.
                        val traceID = getTraceId(response.headers())
                        notifier?.onFailure(response.code(), "Error signing in the user", traceID)
                    } catch (e: Exception) {
                        notifier?.onFailure(response.code(), "Error signing in the user", "")
                    }
                }
            }

            override fun onFailure(call: Call<AuthorizeToken?>, t: Throwable) {
                Logger.e(ContentValues.TAG, "Unable to submit post to API.$t")
                // Transport failures are reported as status 503 with the throwable's message.
                notifier?.onFailure(503, t.message, "")
            }

        })
    }

    /**
     * Sends cmd 3 with the user name as the email, the new password, the external id and the
     * entity, hashed the same way as authentication. Only NoSuchAlgorithmException and
     * InvalidKeyException are caught, in which case the hash stays empty. A null externalId throws
     * out of this method.
     */
    fun adminResetPassword(userData: EmvUserData, notifier: AdminResetPasswordNotifier?) {
        val newMAPIService = NewLanmefenIdentityApiUtils(context).apiService
        var secHash = ""
        try {
            secHash = InitV2Utility.getInstance(context).calculateHMACSHA512(
                userData.externalId!!,
                context.resources.getString(R.string.calculateHMACSHA512_secretkey)
            )
        } catch (ignore: NoSuchAlgorithmException) {
        } catch (ignore: InvalidKeyException) {
        }
        val userDetails = AdminResetPasswordUserDetails()
        userDetails.emailId = (userData.userName)
        userDetails.password = (userData.password)
        userDetails.externalID = (userData.externalId)
        val adminPassword = AdminResetPasswordData()
        adminPassword.userDetails = (userDetails)
        adminPassword.entity = (userData.entity)
        adminPassword.hash = (secHash)
        adminPassword.cmd = (3)
        val myCall = newMAPIService.adminResetPassword(adminPassword)
        myCall?.enqueue(object : Callback<AuthorizeToken?> {
            override fun onResponse(
                call: Call<AuthorizeToken?>,
                response: Response<AuthorizeToken?>
            ) {
                // Any 2xx code counts as success here, unlike the 200-only checks elsewhere in
                // this class.
                if (!response.isSuccessful) {
                    notifier?.onFailure()
                    return
                }
                val `object` = response.body()
                identityCore.saveAuthToken(`object`)
                notifier?.onSuccess()
            }

            override fun onFailure(call: Call<AuthorizeToken?>, t: Throwable) {
                Logger.e(ContentValues.TAG, "Unable to Admin reset the password. $t")
                notifier?.onFailure()
            }

        })
    }

    /**
     * Parses the stored member JSON from EmkitInitMaster and builds an externalID request with
     * empty names and postal code. That request is then authenticated, with the result passed
     * through TmAccountLoginNotifier. When no member is stored, the caller gets onFailure(400) at
     * once.
     */
    fun loginByTMAccount(loginNotifier: VzLoginNotifier?) {
        val tmData = EmkitInitMaster.getInstance(context)?.tmMemberInfo
        var tmMember: IdentityTMMember? = null
        if (tmData != null) {
            tmMember = Gson().fromJson(tmData, IdentityTMMember::class.java)
        }

        if (tmMember != null) {
            val userData = EmvUserData()
            val userDetails = NewIdentityRegisterUserDetails()
            userDetails.emailId = tmMember.tmMemberEmail
            userDetails.firstName = ""
            userDetails.lastName = ""
            userDetails.externalID = tmMember.tmAccountNumber
            userDetails.postalCode = ""

            userData.userDetails = userDetails
            userData.cmd = 2
            userData.entity = "externalID"
            try {
                val secHash = InitV2Utility.getInstance(context).calculateHMACSHA512(
                    tmMember.tmAccountNumber!!,
                    context.resources.getString(R.string.calculateHMACSHA512_secretkey)
                )
                userData.hash = secHash
            } catch (invke: Exception) {
                invke.toString()
            }

            // A new instance builds its own IdentityCore, so the token is saved by that core
            // rather than by this one.
            val identityApiService = IdentityAPIService(context)
            identityApiService.newIdentityAuthenticateUser(userData, TmAccountLoginNotifier(loginNotifier))
        } else {
            loginNotifier?.onFailure(400, "","")
        }
    }

    /**
     * Calls the login endpoint with the access header. MeCallCallback receives the user data, this
     * instance and the notifier. With no service, the method returns without notifying anyone.
     */
    fun meCallApi(userdata: EmvUserData?, notifier: EmkitLoginNotifier?) {
        mAPIService = LanmefenWalletApiUtils.getAPIService(context)
        if (mAPIService == null) return
        val call = mAPIService!!.loginMeUser(generateAccessHeader())
        call?.enqueue(MeCallCallback(userdata, this, notifier))
    }

    /**
     * Returns the x-amzn-trace-id response header, or an empty string when the headers are null,
     * the header is absent or reading it throws. It never returns null.
     */
    internal fun getTraceId(headers: Headers?): String {
        var traceID = ""
        try {
            val gateway = headers?.get("x-amzn-trace-id")
            if (gateway != null) {
                traceID = gateway
            }
        } catch (ex: Exception) {
            traceID = ""
        }
        return traceID
    }
}
