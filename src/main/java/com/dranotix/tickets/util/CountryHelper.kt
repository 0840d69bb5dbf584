package com.dranotix.tickets.util

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.dranotix.tickets.eventlist.EventSource
import com.dranotix.tickets.login.TMLoginApi
import com.dranotix.tickets.login.UserInfoManager
import com.dranotix.tickets.resale.TmxCreatePaymentRequestBody
import java.io.InputStreamReader

object CountryHelper {
    const val COUNTRY_MATCH = 1
    const val COUNTRY_ERROR = -1
    private const val COUNTRY_NOMATCH = 0

    @JvmStatic
    fun getCountriesFromRawFile(
        context: Context,
        fileName: String,
    ): List<TmxCreatePaymentRequestBody.Address.Country> {
        // getIdentifier returns 0 for an unknown name, and openRawResource then throws
        // Resources.NotFoundException.
        val resourceId = context.resources.getIdentifier(fileName, "raw", context.packageName)
        context.resources.openRawResource(resourceId).use { inputStream ->
            InputStreamReader(inputStream).use { inputStreamReader ->
                val gson = Gson()
                val wrapper = gson.fromJson(
                    inputStreamReader,
                    JsonObject::class.java
                )
                // The file must be a JSON object with a "regions" array; a missing key yields null
                // here and the next parse returns null despite the non-null return type.
                val jsonArray = wrapper.getAsJsonArray("regions")
                return gson.fromJson(
                    jsonArray,
                    object : TypeToken<List<TmxCreatePaymentRequestBody.Address.Country>>() {}.type
                )
            }
        }
    }

    /**
     * Returns the user's country for the given source: the country abbreviation for HOST
     * (empty string if not found), the Archtics country id for ARCHTICS and MICROFLEX,
     * or null for any other source.
     *
     * @param context: Used to read the stored member info.
     * @param source: The type of source the event comes from.
     * @return A country identifier as string, an empty string or null.
     */
    private fun decodeUserInfoCountry(context: Context?, source: EventSource?): String? {
        val userInfoManager = context?.let { UserInfoManager.getInstance(it) }
        return when (source) {
            EventSource.HOST -> {
                val hostCountryId = getHostCountryCode(
                    context?.let { context ->
                        userInfoManager?.getMemberInfoFromStorage(TMLoginApi.BackendName.HOST)
                    },
                )
                context?.let { c ->
                    getCountriesFromRawFile(c, "presence_sdk_countries")
                }?.firstOrNull {
                    // The stored HOST id may match either the calling code or the country id, and
                    // the first match in file order wins.
                    it.mCC == hostCountryId || it.mId == hostCountryId
                }?.mCountryAbbrev ?: ""
            }
            EventSource.ARCHTICS -> {
                getArchticsCountryCode(
                    context?.let { context ->
                        userInfoManager?.getMemberInfoFromStorage(TMLoginApi.BackendName.ARCHTICS)
                    },
                )
            }
            EventSource.MICROFLEX -> {
                getArchticsCountryCode(
                    context?.let { context ->
                        userInfoManager?.getMemberInfoFromStorage(TMLoginApi.BackendName.MICROFLEX)
                    },
                )
            }
            // the other sources have no user country
            EventSource.SPORTXR, EventSource.THIRD_PARTY, null, EventSource.THIRD_PARTY_AGENT, EventSource.THIRD_PARTY_PRIMARY -> {
                null
            }
        }
    }

    /**
     * Returns HOST country code from shared persistence
     *
     * @param memberInfo: object retrieved from the shared persistence.
     * @return HOST country code.
     */
    private fun getHostCountryCode(memberInfo: UserInfoManager.MemberInfo?): Int? {
        return memberInfo?.hostCountry?.mId
    }

    /**
     * Returns Archtics country code from shared persistence
     *
     * @param memberInfo: object retrieved from the shared persistence.
     * @return Archtics country code.
     */
    private fun getArchticsCountryCode(memberInfo: UserInfoManager.MemberInfo?): String? {
        return memberInfo?.archticsCountry?.mCountryId
    }

    /**
     * Returns COUNTRY_MATCH if the user's country contains the in country code,
     * COUNTRY_NOMATCH if not, and COUNTRY_ERROR if the user's country is empty.
     *
     * @param context: Used to read the stored member info.
     * @param inCode: The in country code.
     * @param source: The type of source the event comes from.
     */
    @JvmStatic
    fun isCountryMatches(
        context: Context?,
        inCode: String,
        source: EventSource?,
    ): Int {
        val outCountryId = decodeUserInfoCountry(context, source)
        return when {
            // The empty check must come first because every string contains the empty string, so
            // an empty id would otherwise count as a match.
            outCountryId != null && outCountryId.isEmpty() -> {
                COUNTRY_ERROR
            }
            // This is a substring test, so "1" matches an id of "10"; it is not an equality check.
            outCountryId != null && outCountryId.contains(inCode) -> {
                COUNTRY_MATCH
            }
            else -> {
                COUNTRY_NOMATCH
            }
        }
    }
}
