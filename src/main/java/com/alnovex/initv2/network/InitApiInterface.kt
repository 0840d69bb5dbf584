/*
 * Declares the Retrofit endpoints the init stack calls: SDK init, application and device data, the
 * app user's profile, logout, the inbox and notification categories. Retrofit fills each {name}
 * segment from the matching @Path argument and URL-encodes it, so an id containing '/' stays one
 * segment. Each call returns a NetworkRequest that wraps the typed result. The paths have no
 * leading slash, so they resolve under whatever base URL builds the service.
 */
package com.alnovex.initv2.network

import com.alnovex.initv2.model.UserAppData
import com.alnovex.initv2.new_model.ApplicationData
import com.alnovex.initv2.new_model.DeviceInfo
import com.alnovex.initv2.new_model.EmKitInit
import com.alnovex.initv2.new_model.IdentityGuid
import com.lanmefen.utils.network.NetworkRequest
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The init endpoints of the cards domain.
 */
interface InitApiInterface {

    /**
     * Example: key "k1" posts to Init/k1/init/v1 with identityGuid converted into the body, and
     * the answer is decoded into EmKitInit.
     */
    @Headers("Accept: application/json")
    @POST("Init/{emKitApiKey}/init/v1")
    fun initEmKit(@Path("emKitApiKey") emKitApiKey: String, @Body identityGuid: IdentityGuid): NetworkRequest<EmKitInit>

    @Headers("Accept: application/json")
    @GET("Init/{emKitApiKey}/application/v1")
    fun getApplicationInfo(@Path("emKitApiKey") emKitApiKey: String): NetworkRequest<ApplicationData>

    /**
     * The answer is left as a raw ResponseBody, so no model is decoded from it.
     */
    @POST("Init/{emKitApiKey}/device/v1")
    fun setDeviceInfo(@Path("emKitApiKey") emKitApiKey: String, @Body deviceInfo: DeviceInfo): NetworkRequest<ResponseBody>

    /**
     * Unlike the Init paths, the appUsers paths take only the user id and no api key; the body
     * goes out exactly as the caller built it.
     */
    @Headers("Accept: application/json")
    @PUT("eMcard_V21/appUsers/{eMp2UserId}")
    fun updateUserData(@Path("eMp2UserId") emp2UserId: String, @Body body: RequestBody): NetworkRequest<UserAppData>

    @Headers("Accept: application/json")
    @GET("eMcard_V21/appUsers/{eMp2UserId}")
    fun getUserData(@Path("eMp2UserId") emp2UserId: String): NetworkRequest<UserAppData>

    /**
     * Ends the user's session with a DELETE; both the key and the user id fill the path.
     */
    @DELETE("Init/{emKitApiKey}/users/{eMp2UserId}/session/v1")
    fun emKitLogOut(@Path("emKitApiKey") emKitApiKey: String, @Path("eMp2UserId") emp2UserId: String): NetworkRequest<ResponseBody>

    @Headers("Accept: application/json")
    @GET("Inbox/{emKitApiKey}/users/{eMp2UserId}/messages/v1")
    fun getInboxMessages(@Path("emKitApiKey") emKitApiKey: String, @Path("eMp2UserId") emp2UserId: String,
                         @Query("messageName") messageName: String?, @Query("from") from: String?, @Query("to") to: String?): NetworkRequest<String>

    @Headers("Accept: application/json")
    @GET("Inbox/{emKitApiKey}/users/{eMp2UserId}/messages/unread/v1")
    fun getUnreadInbox(@Path("emKitApiKey") emKitApiKey: String, @Path("eMp2UserId") emp2UserId: String): NetworkRequest<String>

    /**
     * Deletion is a POST to a delete path, with the ids in a body the caller builds.
     */
    @POST("Inbox/{emKitApiKey}/users/{eMp2UserId}/messages/delete/v1")
    fun deleteInboxMessages(@Path("emKitApiKey") emKitApiKey: String, @Path("eMp2UserId") emp2UserId: String,
                            @Body messageIds: RequestBody): NetworkRequest<String>

    @Headers("Accept: application/json")
    @GET("Init/{emKitApiKey}/users/{eMp2UserId}/notificationCategories/v1")
    fun getNotificationCategories(@Path("emKitApiKey") emKitApiKey: String, @Path("eMp2UserId") emp2UserId: String): NetworkRequest<String>

    /**
     * Shares its path with the GET above: GET reads the categories and PUT writes them from the
     * caller-built body.
     */
    @PUT("Init/{emKitApiKey}/users/{eMp2UserId}/notificationCategories/v1")
    fun setNotificationCategories(@Path("emKitApiKey") emKitApiKey: String, @Path("eMp2UserId") emp2UserId: String, @Body categories: RequestBody): NetworkRequest<String>
}
