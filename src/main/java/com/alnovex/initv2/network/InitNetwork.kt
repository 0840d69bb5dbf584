/*
 * Sends the app's init, device, user-data, inbox and notification-category requests through one
 * client and reports each result asynchronously to the caller's listener. The client is built once
 * in init against the domain for VzModuleType.CARDS with "/" appended. Every method passes
 * emKitApiKey except updateUserData and getUserData. Except in setDeviceInfo, a null emp2UserId
 * makes the listener's onFailure run with a null request and nothing is enqueued. Inbox deletion
 * and category updates send Gson-built JSON bodies.
 */
package com.alnovex.initv2.network

import com.alnovex.initv2.model.NotificationCategory
import com.alnovex.initv2.model.UserAppData
import com.alnovex.initv2.new_model.ApplicationData
import com.alnovex.initv2.new_model.DeviceData
import com.alnovex.initv2.new_model.DeviceInfo
import com.alnovex.initv2.new_model.EmKitInit
import com.alnovex.initv2.new_model.IdentityGuid
import com.lanmefen.utils.network.BaseResponseLessListener
import com.lanmefen.utils.network.NetworkListener
import com.lanmefen.utils.network.NetworkManager
import com.lanmefen.utils.network.endpoints.EndPoints
import com.lanmefen.utils.network.endpoints.VzModuleType
import com.google.gson.Gson
import com.lanmefen.utils.network.NetworkRequest
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import com.lanmefen.utils.network.NetworkResponse
import okhttp3.Request

class InitNetwork(private val emKitApiKey: String) :
    InitNetworkCore {

    /**
     * Assigned only in init, so all requests share this one client.
     */
    private var networkClient: InitApiInterface

    init {
        networkClient = NetworkManager(InitApiInterface::class.java, "Init/1.0.30-is7-SNAPSHOT")
            .apply { setBaseUrl(EndPoints.getDomainFor(VzModuleType.CARDS) + "/") }.client
    }

    override fun initEmKit(identityGuid: String?, listener: NetworkListener<EmKitInit>) {
        // The GUID is wrapped so the request body is an object with an identityGUID field; a null
        // GUID is wrapped as is.
        val guid = IdentityGuid(identityGuid)
        networkClient.initEmKit(emKitApiKey, guid).enqueue(listener)
    }

    override fun getApplicationInfo(listener: NetworkListener<ApplicationData>) {
        networkClient.getApplicationInfo(emKitApiKey)
            .enqueue(listener)
    }

    override fun setDeviceInfo(emp2UserId: String?, deviceData: DeviceData, listener: BaseResponseLessListener) {
        // Unlike the other user-scoped calls, a null emp2UserId is not rejected here; it is stored
        // as vzUserId in the body.
        val info = DeviceInfo(emp2UserId, deviceData)
        networkClient.setDeviceInfo(emKitApiKey, info)
            .enqueue(
                // Forwards the result to a listener that doesn't need the response body
                object : NetworkListener<ResponseBody> {
                    // A reply that is not successful is reported through onFailure with the
                    // response's message, so the caller sees only onSuccess or onFailure.
                    override fun onResponse(request: Request, response: NetworkResponse<ResponseBody>) {
                        if (response.isSuccessful()) {
                            listener.onSuccess()
                        } else {
                            listener.onFailure(response.message())
                        }
                    }

                    // Transport failures pass the throwable's message, which can be null.
                    override fun onFailure(request: Request?, t: Throwable) {
                        listener.onFailure(t.message)
                    }
                }
            )
    }

    /**
     * This call and getUserData send only the user id, not emKitApiKey.
     */
    override fun updateUserData(emp2UserId: String?, body: RequestBody, listener: NetworkListener<UserAppData>) {
        if (emp2UserId != null) {
            networkClient.updateUserData(emp2UserId, body).enqueue(listener)
        } else {
            listener.onFailure(null, Throwable("the emp2UserId can't be null"))
        }
    }

    override fun emKitUserLogOut(
        emp2UserId: String?,
        listener: NetworkListener<ResponseBody>
    ) {
        if (emp2UserId != null) {
            networkClient.emKitLogOut(emKitApiKey, emp2UserId).enqueue(listener)
        } else {
            listener.onFailure(null, Throwable("the emp2UserId can't be null"))
        }
    }

    override fun getUserData(emp2UserId: String?, listener: NetworkListener<UserAppData>) {
        if (emp2UserId != null) {
            networkClient.getUserData(emp2UserId).enqueue(listener)
        } else {
            listener.onFailure(null, Throwable("the emp2UserId can't be null"))
        }
    }

    // The inbox and notification-category calls are per user: without a user id no request is made, as above.
    private fun <T> forUser(emp2UserId: String?, listener: NetworkListener<T>, request: (String) -> NetworkRequest<T>) {
        // The lambda runs only after this check, so the request builder never receives a null id.
        if (emp2UserId != null) {
            request(emp2UserId).enqueue(listener)
        } else {
            listener.onFailure(null, Throwable("the emp2UserId can't be null"))
        }
    }

    /**
     * A new Gson per call serializes the body; for example mapOf("messageIds" to listOf("a", "b"))
     * becomes {"messageIds":["a","b"]}, sent as UTF-8 JSON.
     */
    private fun json(body: Any) = Gson().toJson(body).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

    /**
     * With messageName = "", from = "x" and to = null, the request gets null, "x" and null for the
     * three filters.
     */
    override fun getInboxMessages(emp2UserId: String?, messageName: String?, from: String?, to: String?, listener: NetworkListener<String>) =
        forUser(emp2UserId, listener) {
            // empty filters are left out of the query
            networkClient.getInboxMessages(emKitApiKey, it, messageName?.ifEmpty { null }, from?.ifEmpty { null }, to?.ifEmpty { null })
        }

    override fun getUnreadInbox(emp2UserId: String?, listener: NetworkListener<String>) =
        forUser(emp2UserId, listener) { networkClient.getUnreadInbox(emKitApiKey, it) }

    /**
     * An empty messageIds list still sends a request, with body {"messageIds":[]}.
     */
    override fun deleteInboxMessages(emp2UserId: String?, messageIds: List<String>, listener: NetworkListener<String>) =
        forUser(emp2UserId, listener) { networkClient.deleteInboxMessages(emKitApiKey, it, json(mapOf("messageIds" to messageIds))) }

    override fun getNotificationCategories(emp2UserId: String?, listener: NetworkListener<String>) =
        forUser(emp2UserId, listener) { networkClient.getNotificationCategories(emKitApiKey, it) }

    /**
     * Each category is serialized by Gson from NotificationCategory's fields under a "categories"
     * key.
     */
    override fun setNotificationCategories(emp2UserId: String?, categories: List<NotificationCategory>, listener: NetworkListener<String>) =
        forUser(emp2UserId, listener) { networkClient.setNotificationCategories(emKitApiKey, it, json(mapOf("categories" to categories))) }
}
