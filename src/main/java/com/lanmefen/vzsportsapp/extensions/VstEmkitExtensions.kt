/*
 * Wraps callback-based venue SDK calls (anonymous start-up, sign-in, registration, profile reads
 * and updates, menus, maps, account deletion and ticketing-account linking) as suspend functions,
 * and turns venue menu responses into flat lists of app menu items. Each wrapper passes the SDK a
 * one-off listener and resumes its cancellable continuation from whichever callback fires first.
 * Most wrappers return Result and turn SDK codes, messages and trace ids into exceptions. Menu
 * loading returns an empty list instead of failing, and Ticketmaster linking returns a bare
 * Boolean. Menu lists are shared across calls through the VstDataCache menu cache.
 */
package com.lanmefen.vzsportsapp.extensions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.alnovex.emkitmanager.EmkitMaster
import com.alnovex.emkitmanager.holder.AxsAccountLinkNotifier
import com.alnovex.emkitmanager.holder.AxsSignInLinkNotifier
import com.alnovex.emkitmanager.holder.TicketMasterAccountLinkNotifier
import com.alnovex.emkitmanager.utils.EmkitUtility
import com.alnovex.emvenue.holder.MenuListNotifier
import com.alnovex.emvenue.model.EmVenueMenuResponse
import com.alnovex.emvenue.model.EmVenueSubMenuList
import com.alnovex.initv2.EmkitInitMaster
import com.alnovex.initv2.core.SignOutListener
import com.alnovex.initv2.holder.EmkitDeeplinkNotifier
import com.alnovex.initv2.holder.EmkitInitNotifier
import com.alnovex.initv2.holder.EmkitProfilePictureNotifier
import com.alnovex.initv2.holder.EmkitUpdateUserNotifier
import com.alnovex.initv2.holder.UserDetailsNotifier
import com.alnovex.initv2.model.EmkitErrorCode
import com.alnovex.initv2.model.UserAppData
import com.alnovex.venueidentity.holder.DeleteAccountNotifier
import com.alnovex.venueidentity.holder.ResetPasswordNotifier
import com.alnovex.venueidentity.holder.VzLoginNotifier
import com.alnovex.venueidentity.model.EmvUserData
import com.alnovex.venueidentity.model.VzUserProfile
import com.lanmefen.utils.logs.Logger
import com.lanmefen.vzsportsapp.models.VzMenuItem
import com.lanmefen.vzsportsapp.models.user.ProfileHolder
import com.lanmefen.vzsportsapp.utils.VstDataCache
import com.lanmefen.vzsportsapp.utils.createExceptionWithTraceIdMessage
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

/**
 * Flattens every section's sub-menus into one list, tagging each item with its section's value and
 * its index within that section. A null section or a null sub-menu list adds nothing. Duplicates
 * by subMenuId keep only the first occurrence. For example, sections A [x, y] and B [y, z] give
 * x(A,0), y(A,1), z(B,1), so z keeps index 1 from its own section.
 */
fun EmVenueMenuResponse.getMenuItems(): List<VzMenuItem> {
    return menuList?.map { vzMenuList ->
        vzMenuList?.subMenuList
            ?.mapIndexed { index, subMenu ->
                subMenu!!.toLocalVenueMenuItem(vzMenuList.value, index)
            }.orEmpty()
    }?.flatten()
        ?.distinctBy { it.subMenuId }
        .orEmpty()
}

/**
 * The index defaults to null when the item is built outside a section listing.
 */
fun EmVenueSubMenuList.toLocalVenueMenuItem(
    sectionName: String,
    indexInCollection: Int? = null
) =
    VzMenuItem(
        this,
        sectionName,
        indexInCollection
    )

/**
 * Returns width divided by height. A missing or unparsable height divides by 1, so the width alone
 * comes back, and an unparsable width gives null. For example, "300" and "200" give 1.5.
 */
fun EmVenueSubMenuList.imageRatio() =
    runCatching { width?.toFloatOrNull()?.div(height?.toFloatOrNull() ?: 1f) }.getOrNull()

/**
 * Starts the SDK as an anonymous user and suspends until one init callback fires. On success it
 * yields the anonymous user id, or an empty string if the SDK passes null.
 */
suspend fun callAnonymousSuspend(deviceToken: String, notificationIconRes: Int): Result<String> =
    suspendCancellableCoroutine { cont ->
        val request = HashMap<String, Any>().apply {
            put("deviceToken", deviceToken)
            put("notificationIcon", notificationIconRes)
            put("anonymous_user", true)
        }

        // The SDK reads the push token, the notification icon resource and the anonymous flag from
        // this map under these exact keys.
        EmkitMaster.getInstance().init(request, object : EmkitInitNotifier {
            override fun sdkInitSuccess(anonymousUserId: String?) {
                // The isActive check skips a callback that arrives after cancellation or after the
                // coroutine has already resumed. Resuming a continuation twice throws, so every
                // wrapper below repeats this guard.
                if (cont.isActive) {
                    cont.resume(Result.success(anonymousUserId.orEmpty()))
                }
            }

            // This failure callback carries no detail, so callers always get the same fixed
            // message.
            override fun sdkInitFailure() {
                if (cont.isActive) {
                    cont.resume(Result.failure(Exception("Unexpected Error. Try again later.")))
                }
            }
        })

    }

/**
 * Tries to sign the user in without credentials. The profile in the success result may be null
 * when the SDK supplies none.
 */
suspend fun EmkitMaster.autoSignInSuspend(): Result<VzUserProfile?> =
    suspendCancellableCoroutine { cont ->

        autoSignIn(object : VzLoginNotifier {
            override fun onSuccess(userProfile: VzUserProfile?) {
                if (cont.isActive) {
                    cont.resume(Result.success(userProfile))
                }
            }

            // Code, message and trace id are combined into one exception by the shared helper, as
            // in the other login-style wrappers.
            override fun onFailure(resCode: Int, errorMsg: String?, traceId: String?) {
                if (cont.isActive) {
                    cont.resume(Result.failure(createExceptionWithTraceIdMessage(resCode, errorMsg, traceId)))
                }
            }
        })
    }

/**
 * Signs in with a Ticketmaster access token and maps the callbacks the same way as
 * autoSignInSuspend.
 */
suspend fun EmkitMaster.loginWithTicketmasterSuspend(accessToken: String): Result<VzUserProfile?> =
    suspendCancellableCoroutine { cont ->

        loginWithTicketmaster(accessToken, object : VzLoginNotifier {
            override fun onSuccess(userProfile: VzUserProfile?) {
                if (cont.isActive) {
                    cont.resume(Result.success(userProfile))
                }
            }

            override fun onFailure(resCode: Int, errorMsg: String?, traceId: String?) {
                if (cont.isActive) {
                    cont.resume(Result.failure(createExceptionWithTraceIdMessage(resCode, errorMsg, traceId)))
                }
            }
        })
    }

/**
 * Fetches the user's details as a JSON string and parses it with Gson into a ProfileHolder.
 */
suspend fun EmkitMaster.getUserInfoSuspend(): Result<ProfileHolder> =
    suspendCancellableCoroutine { cont ->

        getUserInfo(object : UserDetailsNotifier {
            override fun onUserDetailsSuccess(responseString: String) {
                if (cont.isActive) {
                    // Parsing runs inside the isActive check, so no parse work is done for a
                    // cancelled caller.
                    runCatching {
                        Gson().fromJson(responseString, ProfileHolder::class.java)
                    }.onFailure {
                        // A parse error gives the same message as an SDK failure, so callers
                        // cannot tell the two apart.
                        cont.resume(Result.failure(Exception("Getting user info error")))
                    }.onSuccess { profileHolder ->
                        cont.resume(Result.success(profileHolder))
                    }
                }
            }

            override fun onUserDetailsFailure() {
                if (cont.isActive) {
                    cont.resume(Result.failure(Exception("Getting user info error")))
                }
            }
        })
    }

/**
 * Returns the venue menu as app items. It reads the shared cache first unless useCache is false,
 * and it never fails: any SDK failure yields an empty list.
 */
suspend fun EmkitMaster.getMenuSuspend(
    venueId: String,
    menuId: Int,
    useCache: Boolean = true
): List<VzMenuItem> {

    // Cache key is the hash of the venue id and the menu id joined with a separator, so pairs
    // whose numbers add up to the same value keep separate entries.
    val id = "$venueId:$menuId".hashCode()
    // A cache hit needs both useCache and a non-null entry. An entry stored for key "12:3" serves
    // every later call for venue "12" and menu 3.
    if (useCache && VstDataCache.menuDataCacheArray[id] != null) {
        return VstDataCache.menuDataCacheArray[id]
    } else {
        // Reached on a cache miss or when useCache is false. Either way a successful fetch still
        // refreshes the cache.
        return suspendCancellableCoroutine { cont ->
            val callBack = object : MenuListNotifier {
                override fun onMenuListSuccess(menuResponse: EmVenueMenuResponse?) {
                    // Only responses with at least one section are cached, so an empty menu is
                    // fetched again on the next call.
                    if (menuResponse?.menuList?.isNotEmpty() == true) {
                        val mVenueMenuItems = menuResponse.getMenuItems()
                        VstDataCache.menuDataCacheArray.put(id, mVenueMenuItems)
                    }
                    if (cont.isActive) {
                        // The items are built again here, so uncached empty or null responses
                        // resolve to an empty list.
                        cont.resume(menuResponse?.getMenuItems() ?: emptyList())
                    }
                }

                // Failure is turned into an empty list, not an exception, and nothing is cached.
                override fun onMenuListFailure() {
                    if (cont.isActive) {
                        cont.resume(emptyList())
                    }
                }
            }

            getMenuList(venueId, menuId.toString(), callBack)
        }
    }
}

/**
 * Signs out through the SDK listener and gives Unit on success.
 */
suspend fun EmkitMaster.signOutSuspend(): Result<Unit> =
    suspendCancellableCoroutine { cont ->

        signOut(object : SignOutListener {
            override fun onSuccess() {
                if (cont.isActive) {
                    cont.resume(Result.success(Unit))
                }
            }

            override fun onFailure(error: String?) {
                if (cont.isActive) {
                    // A null error string falls back to a generic message.
                    cont.resume(Result.failure(Exception(error ?: "Something went wrong. Try again later.")))
                }
            }
        })
    }

/**
 * Sends the given field map to the SDK and parses the updated profile JSON it returns.
 */
suspend fun EmkitMaster.updateUserInfoSuspend(userData: Map<String, String>): Result<ProfileHolder> =
    suspendCancellableCoroutine { cont ->

        updateUserInfo(userData, object : EmkitUpdateUserNotifier {
            override fun onUpdateUserSuccess(responseString: String) {
                if (cont.isActive) {
                    runCatching {
                        Gson().fromJson(responseString, ProfileHolder::class.java)
                    }.onFailure {
                        // Unlike getUserInfoSuspend, the parse error's own message is passed on
                        // when it has one.
                        cont.resume(Result.failure(Exception(it.localizedMessage ?: "Something went wrong. Try again later.")))
                    }.onSuccess { profileHolder ->
                        cont.resume(Result.success(profileHolder))
                    }
                }
            }

            override fun onUpdateUserError() {
                if (cont.isActive) {
                    cont.resume(Result.failure(Exception("User data update failed")))
                }
            }
        })
    }

/**
 * Signs in with the supplied credentials and maps the callbacks the same way as the other login
 * wrappers.
 */
suspend fun EmkitMaster.loginUserSuspend(userData: EmvUserData): Result<VzUserProfile?> =
    suspendCancellableCoroutine { cont ->

        loginUser(userData, object : VzLoginNotifier {
            override fun onSuccess(userProfile: VzUserProfile?) {
                if (cont.isActive) {
                    cont.resume(Result.success(userProfile))
                }
            }

            override fun onFailure(resCode: Int, errorMsg: String?, traceId: String?) {
                if (cont.isActive) {
                    cont.resume(Result.failure(createExceptionWithTraceIdMessage(resCode, errorMsg, traceId)))
                }
            }
        })
    }

/**
 * Registers a new account and, like login, yields the resulting profile or a combined error.
 */
suspend fun EmkitMaster.registerUserSuspend(userData: EmvUserData): Result<VzUserProfile?> =
    suspendCancellableCoroutine { cont ->

        registerUser(userData, object : VzLoginNotifier {
            override fun onSuccess(userProfile: VzUserProfile?) {
                if (cont.isActive) {
                    cont.resume(Result.success(userProfile))
                }
            }

            override fun onFailure(resCode: Int, errorMsg: String?, traceId: String?) {
                if (cont.isActive) {
                    cont.resume(Result.failure(createExceptionWithTraceIdMessage(resCode, errorMsg, traceId)))
                }
            }
        })
    }

/**
 * Asks the SDK to start a password reset for the given email and gives Unit on success.
 */
suspend fun EmkitMaster.resetPasswordSuspend(email: String): Result<Unit> =
    suspendCancellableCoroutine { cont ->

        resetPassword(email, object : ResetPasswordNotifier {
            override fun onSuccess() {
                if (cont.isActive) {
                    cont.resume(Result.success(Unit))
                }
            }

            override fun onFailure(resCode: Int, errorMsg: String?, traceId: String?) {
                if (cont.isActive) {
                    cont.resume(Result.failure(createExceptionWithTraceIdMessage(resCode, errorMsg, traceId)))
                }
            }
        })
    }

/**
 * Requests the venue map screen as a Fragment. The type string from the success callback is not
 * used.
 */
suspend fun EmkitMaster.getMapSuspend(): Result<Fragment?> =
    suspendCancellableCoroutine { cont ->

        getMap(object : EmkitDeeplinkNotifier {
            override fun onFailure(error: EmkitErrorCode) {
                if (cont.isActive) {
                    // The error code's enum name becomes the exception message.
                    cont.resume(Result.failure(Exception(error.name)))
                }
            }

            override fun onSuccess(type: String, mapFragment: Fragment?) {
                if (cont.isActive) {
                    cont.resume(Result.success(mapFragment))
                }
            }
        })
    }

/**
 * Uploads a base64-style encoded image through the init SDK, not EmkitMaster, and yields the new
 * photo URL.
 */
suspend fun EmkitInitMaster.uploadProfileImageSuspend(encodedData: String): Result<String> =
    suspendCancellableCoroutine { cont ->

        val filePath = HashMap<String, String>().apply {
            put("userProfile_Photo_Data", encodedData)
        }

        updateProfilePicture(filePath, object : EmkitProfilePictureNotifier {
            override fun pictureUploadSuccess(updatedUserData: UserAppData) {
                // The URL is looked up among the returned profile properties by name, ignoring
                // case.
                val newImageUrl = updatedUserData
                    .userProfile
                    ?.firstOrNull { it.propertyName.equals("UserProfile_Photo_URL", true) }
                    ?.propertyValue

                // An upload the SDK reports as successful still becomes a failure when no
                // non-blank URL comes back.
                if (newImageUrl.isNullOrBlank()) {
                    if (cont.isActive) {
                        Logger.d("#Image upload error: no data received from WS")
                        cont.resume(Result.failure(Exception("Something went wrong. Try again later.")))
                    }
                } else {
                    if (cont.isActive) {
                        Logger.d("#Image upload success")
                        cont.resume(Result.success(newImageUrl))
                    }
                }
            }

            override fun pictureUploadFailure(errorString: String) {
                if (cont.isActive) {
                    Logger.d("#Image upload error: $errorString")
                    cont.resume(Result.failure(Exception(errorString)))
                }
            }
        })
    }

/**
 * Deletes the signed-in account. Success always yields true, and failures carry the combined code,
 * message and trace id.
 */
suspend fun EmkitMaster.deleteUserSuspend(): Result<Boolean> =
    suspendCancellableCoroutine { cont ->

        deleteUserAccount(object : DeleteAccountNotifier {
            override fun onSuccess() {
                if (cont.isActive) {
                    // Always true: the SDK success callback has no payload.
                    cont.resume(Result.success(true))
                }
            }

            override fun onFailure(resCode: Int, errorMsg: String?, traceId: String?) {
                if (cont.isActive) {
                    cont.resume(Result.failure(createExceptionWithTraceIdMessage(resCode, errorMsg, traceId)))
                }
            }
        })
    }

/**
 * Checks AXS linkage only when the AXS module is present. Otherwise it fails with a fixed message.
 */
suspend fun EmkitMaster.isAxsAccountLinkedSuspend(): Result<Boolean> =
    suspendCancellableCoroutine { cont ->
        runCatching {
            // The availability check and the listener registration run inside runCatching, so a
            // synchronous throw from either one becomes a failed Result.
            if (EmkitUtility.getInstance(EmkitMaster.context).isAXSModuleAvailable) {
                isAxsAccountLinked(object : AxsAccountLinkNotifier {
                    override fun isAccountLinked(isAxsLinked: Boolean) {
                        if (cont.isActive) {
                            cont.resume(Result.success(isAxsLinked))
                        }
                    }
                })
            } else {
                if (cont.isActive) {
                    cont.resume(Result.failure(Exception("AXS module is not available")))
                }
            }
        }.onFailure {
            if (cont.isActive) {
                cont.resume(Result.failure(it))
            }
        }
    }

/**
 * Starts the AXS link flow and resumes only on the sign-in callback. Its Boolean is wrapped as
 * success, so false means sign-in did not succeed, not an error.
 */
suspend fun EmkitMaster.linkAXSAccountNowSuspend(): Result<Boolean> {
    Timber.tag("#AXS").d("inkAXSAccountNowSuspend()")
    return suspendCancellableCoroutine { cont ->
        linkAxsAccountNow(object : AxsAccountLinkNotifier, AxsSignInLinkNotifier {
            // The listener implements both notifier types, because the flow may report link state
            // too. That report is only logged and does not resume.
            override fun isAccountLinked(isAxsLinked: Boolean) {
                Timber.tag("#AXS").d("isAccountLinked: $isAxsLinked")
            }

            override fun isSignedInSuccess(isSignInSuccess: Boolean) {
                if (cont.isActive) {
                    Timber.tag("#AXS").d("isSignInSuccess: $isSignInSuccess")
                    cont.resume(Result.success(isSignInSuccess))
                }
            }
        })
    }
}

/**
 * Asks whether the Ticketmaster account is linked for the team. The notifier has no failure
 * callback, so errors only arrive as a synchronous throw, which runCatching turns into a failure.
 */
suspend fun EmkitMaster.isTMAccountLinkedSuspend(teamId: String): Result<Boolean> =
    suspendCancellableCoroutine { cont ->

        runCatching {
            isTicketMasterAccountLinked(teamId, object : TicketMasterAccountLinkNotifier {
                override fun isAccountLinked(isTMLinked: Boolean) {
                    if (cont.isActive) {
                        cont.resume(Result.success(isTMLinked))
                    }
                }
            })
        }.onFailure {
            it.printStackTrace()
            if (cont.isActive) {
                cont.resume(Result.failure(it))
            }
        }
    }

/**
 * Runs the Ticketmaster link flow against the given activity and returns the linked flag directly.
 * A throw from the call is not caught and reaches the caller.
 */
suspend fun EmkitMaster.linkTicketMasterAccountSuspend(activity: FragmentActivity, teamId: String): Boolean =
    suspendCancellableCoroutine { cont ->

        linkTicketMasterAccount(activity, teamId, object : TicketMasterAccountLinkNotifier {
            override fun isAccountLinked(isTMLinked: Boolean) {
                if (cont.isActive) {
                    cont.resume(isTMLinked)
                }
            }
        })
    }
