/*
 * Declares callback-style operations over the init endpoints: each method takes its inputs plus a
 * listener that receives the result, instead of returning it. Unlike InitApiInterface, the user id
 * may be null here and no api key appears, and inbox deletes and category updates take plain lists
 * rather than a RequestBody.
 */
package com.alnovex.initv2.network

import com.alnovex.initv2.model.NotificationCategory
import com.alnovex.initv2.model.UserAppData
import com.alnovex.initv2.new_model.ApplicationData
import com.alnovex.initv2.new_model.DeviceData
import com.alnovex.initv2.new_model.EmKitInit
import com.lanmefen.utils.network.BaseResponseLessListener
import com.lanmefen.utils.network.NetworkListener
import okhttp3.RequestBody
import okhttp3.ResponseBody

interface InitNetworkCore {

    /**
     * Takes the identity guid as a String, while the endpoint sends an IdentityGuid body.
     */
    fun initEmKit(identityGuid: String?, listener: NetworkListener<EmKitInit>)

    fun getApplicationInfo(listener: NetworkListener<ApplicationData>)

    fun setDeviceInfo(emp2UserId: String?, deviceData: DeviceData, listener: BaseResponseLessListener)

    fun updateUserData(emp2UserId: String?, body: RequestBody, listener: NetworkListener<UserAppData>)

    fun getUserData(emp2UserId: String?, listener: NetworkListener<UserAppData>)

    /**
     * Logout hands its listener the raw ResponseBody.
     */
    fun emKitUserLogOut(emp2UserId: String?, listener: NetworkListener<ResponseBody>)

    /** The user's inbox messages, all or those named [messageName], sent between [from] and [to] when given. */
    fun getInboxMessages(emp2UserId: String?, messageName: String?, from: String?, to: String?, listener: NetworkListener<String>)

    fun getUnreadInbox(emp2UserId: String?, listener: NetworkListener<String>)

    fun deleteInboxMessages(emp2UserId: String?, messageIds: List<String>, listener: NetworkListener<String>)

    fun getNotificationCategories(emp2UserId: String?, listener: NetworkListener<String>)

    /**
     * Categories arrive as NotificationCategory objects, while the endpoint's PUT takes a prebuilt
     * body.
     */
    fun setNotificationCategories(emp2UserId: String?, categories: List<NotificationCategory>, listener: NetworkListener<String>)
}
