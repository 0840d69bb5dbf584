package com.alnovex.initv2.core

import com.alnovex.initv2.holder.EmkitUpdateUserNotifier

/**
 * Entry point for user identity, ad settings and cloud calls; listener and notifier parameters are
 * nullable and may be omitted.
 */
interface InitCore {


	val vzUserId: String?

	val emkitInfo: String?

	fun clearVzUserId()

	fun clearEmkitInfo()

	/**
	 * Setting the user id also stamps the init received time.
	 */
	fun setVzUserId(vzUserId: String)

	/**
	 * Null when no init time has been stored yet.
	 */
	fun getInitReceivedTime(): Long?

	val adId: String?

	fun setAdId(adId: String)

	/**
	 * Non-null, unlike adId, so the persistence layer decides the value before anything is saved.
	 */
	val adOptIn: Boolean

	fun setAdOptIn(adOptIn: Boolean)


	/**
	 * API call - update user profile properties
	 *
	 */
	fun updateUserInfo(appUserId: String?, profileProperties: Map<String, String>?, externalIds: Map<String, String>?, notifier: EmkitUpdateUserNotifier?)


	/**
	 * API call - update user profile properties
	 *
	 * @param extraData
	 * @param notifier
	 */
	fun updateUserInfo(appUserId: String?, profileProperties: Map<String, String>?, externalIds: Map<String, String>?, extraData: Map<String, String>?, notifier: EmkitUpdateUserNotifier?)


	/**
	 * API call - log out user
	 *
	 * @param listener
	 */
	fun emKitUserLogOut(listener: SignOutListener?)


	/**
	 * API call - get emKit initial data
	 *
	 * @param identityGuid
	 * @param listener
	 */
	fun initEmKit(identityGuid: String? = null, listener: EmKitInitListener?)


	/**
	 * API call - obtain application data  through listener
	 *
	 * @param listener
	 */
	fun getApplicationInfo(listener: ApplicationDataListener?)

	/**
	 * Read from persistence only; this makes no network call.
	 */
	val sightingURL: String?

	fun getBeaconsURL(): String?

	/**
	 * Gather all the basic info about the device
	 * and sends it to EMKit Cloud
	 *
	 * @param listener
	 */
	fun sendDeviceInfo(listener: DeviceInfoListener?)
}
