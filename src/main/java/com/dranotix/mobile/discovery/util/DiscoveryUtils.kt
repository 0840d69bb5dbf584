/*
 * Holds shared state and helpers for a web discovery screen: it sorts URLs, builds JavaScript call
 * strings and key=value strings from member, location and favorite data, and encodes coordinates
 * as a geohash. The companion's mutable domain, homeUrl and supportedUriMatcher are shared by all
 * callers. createSupportedUrlMatcher reads domain, so domain must be set before it runs, and
 * doesUrlContainHandledPath then depends on both. encode calls getBits once per axis, interleaves
 * the bits, and maps 5-bit groups to base-32 characters through batch and toInt.
 */
package com.dranotix.mobile.discovery.util

import android.content.UriMatcher
import android.net.Uri
import android.util.Log

import androidx.collection.ArrayMap

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dranotix.prepurchase.data.Coordinates
import com.dranotix.mobile.discovery.data.FavoriteState
import com.dranotix.mobile.discovery.data.MemberInfo
import com.dranotix.prepurchase.data.SupportedUrl

import java.net.URL

class DiscoveryUtils {

    companion object {

        private const val DISCO_SUPPORTED_PATH = 1
        private const val DEVICE_TYPE = "ANDROID"

        var isSwitchingCountry = false

        var TM_EXTRA_URL = "TM_EXTRA_URL"
        /**
         * Maps any added path under domain to DISCO_SUPPORTED_PATH. When no entry fits, match
         * returns NO_MATCH, which is -1.
         */
        var supportedUriMatcher = UriMatcher(UriMatcher.NO_MATCH)
        var homeUrl = ""
        var defaultDiscoveryHomeUrl = "https://www.dranotix.com/?f_appview=true&f_appview_version=1&lang=en-us"
        var domain = ""

        fun isLoadingHome(url: String) : Boolean {
            Log.d("Discovery Utils", "This is the discovery Home URL: $homeUrl and the url we want to match: $url This is our default URL: $defaultDiscoveryHomeUrl")
            // Accepts either the configured homeUrl or the fixed default URL, both compared as
            // exact strings.
            return url == homeUrl || url == defaultDiscoveryHomeUrl
        }

        fun isLoadingNonHome(url: String) : Boolean {
            return url != homeUrl
        }

        fun isLoadingEvent(url: String) : Boolean {
            if(url.contains("/event/")) {
                return true
            }
            return false
        }

        fun getEventId(url: String) : String {

            // Keeps everything after the first "/event/", query included: "/event/ABC?q=1" gives
            // "ABC?q=1". With no marker, substringAfter returns the whole url.
            return url.substringAfter("/event/")
        }

        fun getArrayMapFromJsString(json: String) : ArrayMap<String, String> {
            val gson = Gson()
            val listType = object : TypeToken<ArrayMap<String, String>>() {

            }.type
            return gson.fromJson(json, listType)
        }

        fun getMemberJsFunctionString(email: String, firstName: String,
                                      lastName: String, memberId: String,
                                      hmacId: String, accessToken: String,
                                      deviceId: String, countryCode: String): String {
            val gson = Gson()
            val memberMap = getMemberMap(
                email,
                firstName,
                lastName,
                memberId,
                hmacId,
                accessToken,
                deviceId,
                countryCode
            )
            val jsonMap = gson.toJson(memberMap)
            // The JSON sits inside single quotes, so the page receives it as a string to parse
            // rather than as an object literal.
            return "appviewDidSignIn('${jsonMap}')"
        }

        fun getMemberMap(email: String, firstName: String, lastName: String, memberId: String,
                         hmacId: String, accessToken: String, deviceId: String, countryCode: String): Map<String, String?> {
            return mapOf(
                "email" to email,
                "firstName" to firstName,
                "lastName" to lastName,
                "memberID" to memberId,
                "hmacID" to hmacId,
                "accessToken" to accessToken,
                "deviceId" to deviceId,
                "deviceType" to DEVICE_TYPE,
                "countryCode" to countryCode
            )
        }

        fun getMemberValuesString(memberInfo : MemberInfo) : String {
            // Builds key=value pairs that each end in ";". Unlike getMemberMap, it writes no
            // accessToken, deviceId or deviceType.
            val memberValuesString = StringBuilder()
            memberValuesString.append("email=").append(memberInfo.email).append(";")
            memberValuesString.append("firstName=").append(memberInfo.firstName).append(";")
            memberValuesString.append("lastName=").append(memberInfo.lastName).append(";")
            memberValuesString.append("memberID=").append(memberInfo.memberId).append(";")
            memberValuesString.append("hmacID=").append(memberInfo.hmacId).append(";")
            memberValuesString.append("countryCode=").append(memberInfo.countryCode).append(";")
            return memberValuesString.toString()
        }

        fun getLocationJsString(latitude: Double, longitude: Double): String {
            val gson = Gson()
            val locationMap = getLocationMap(latitude, longitude)
            val jsonLocation = gson.toJson(locationMap)
            return "appviewLocationDidChange('${jsonLocation}')"
        }

        fun getLocationDeniedJsString(errorString: String): String {
            // errorString is placed inside the quotes as it is, so the same page function receives
            // either location JSON or this error text.
            return "appviewLocationDidChange('$errorString')"
        }

        fun getFavoriteJsString(favoriteState: FavoriteState) : String {
            val gson = Gson()
            val jsonFavoriteState = gson.toJson(favoriteState)
            return "appviewUserClickedFav('${jsonFavoriteState}')"
        }

        fun getLocationMap(latitude: Double, longitude: Double) : Map<String, Double?>  {
            return mapOf(
                "latitude" to latitude,
                "longitude" to longitude
            )
        }

        fun getLocationValuesString(coordinates: Coordinates) : String {
            val locationString = StringBuilder()
            locationString.append("latitude=").append(coordinates.latitude).append(";")
            locationString.append("longitude=").append(coordinates.longitude).append(";")
            return locationString.toString()
        }

        fun doesUrlContainHandledPath(uri : Uri) : Boolean {

            // Three separate checks, in order: a path registered in the matcher, a last segment
            // containing the cookie marker, or the bare root "/" on domain.
            if(supportedUriMatcher.match(uri) == DISCO_SUPPORTED_PATH) {
                return true
            } else if (uri.lastPathSegment?.contains("distil_identify_cookie") == true) {
                return true
            } else if (uri.path == "/" && uri.host == domain) {
                return true
            }
            return false
        }

        /**
         * Registers every path of every SupportedUrl under the current domain. Entries add to the
         * existing matcher, so earlier paths stay, and a later change to domain does not update
         * them.
         */
        fun createSupportedUrlMatcher(supportedUrls: Array<SupportedUrl>) {
            if(supportedUrls.isEmpty()) {
                return
            }
            for(index in 0..supportedUrls.size-1) {
                for(path in supportedUrls[index].paths) {
                    supportedUriMatcher.addURI(domain, path, DISCO_SUPPORTED_PATH)
                }
            }
        }

        fun doesSupportPath(destinationUrl: URL, supportedRegexPath: String): Boolean {
            // URL.path leaves out the query and fragment, so only the path part is tested.
            val urlPath = destinationUrl.path
            return doesSupportPath(urlPath, supportedRegexPath)
        }

        fun doesSupportPath(urlPath: String, supportedRegexPath: String): Boolean {
            // matches needs the regex to cover the whole path, so "/event/.*" accepts "/event/12".
            // "/x/event/12" fails unless it contains the cookie marker.
            if (!urlPath.matches(Regex(supportedRegexPath)) && !urlPath.contains("distil_identify_cookie")){
                return false
            }
            return true
        }

        /**
         * Geohash: longitude and latitude bits alternate, longitude first, and each 5 bits pick
         * one base-32 char. For precision 5, each axis gives 13 bits, and the first 25 of the
         * 26 interleaved bits give 5 full groups of 5 bits.
         */
        fun encode(latitude: Double, longitude: Double, precision: Int) : String {
            val BASE_32_CHARS = charArrayOf(
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'm', 'n',
                'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z'
            )
            // Each axis is halved repeatedly within its own range: -90..90 for latitude and
            // -180..180 for longitude.
            val latBits = getBits(latitude, -90.0, 90.0, precision)
            val lngBits = getBits(longitude, -180.0, 180.0, precision)
            val bits = mutableListOf<Boolean>()
            // Interleaving starts with longitude, giving lng0, lat0, lng1, lat1 and so on. Both
            // arrays have the same length because they use the same precision.
            lngBits.forEachIndexed { index, it ->
                bits.addAll(listOf(it, latBits[index]))
            }
            // For precision 6, each axis gives (30+1)/2 = 15 bits, and all 30 interleaved bits are
            // kept as 6 groups. For odd precisions, take drops the one extra bit.
            val batchBits = bits.take(precision * 5).batch(5)
            // A group true, false, true, false, false reads as binary 10100, which is 20.
            val ints = batchBits.map { it.toBooleanArray().toInt() }
            return ints.map {
                BASE_32_CHARS[it]
            }.toCharArray().concatToString()
        }

        fun getBits(value: Double, low: Double, high: Double, precision: Int) : BooleanArray {
            var min = low
            var max = high
            val bits = mutableListOf<Boolean>()
            // Rounded up: precision 5 gives 26/2 = 13 bits per axis, so odd precisions keep
            // enough bits for the longitude axis.
            for (i in 0 until (precision * 5 + 1) / 2) {
                val mid = (min + max) / 2
                // For value 10 on -90..90: mid 0 gives true and min 0, mid 45 gives false and max
                // 45, mid 22.5 gives false. A value exactly at mid goes to the upper half.
                if(value >= mid) {
                    min = mid
                } else {
                    max = mid
                }
                bits.add(value >= mid)
            }
            return bits.toBooleanArray()
        }

        // Split into lists of chunkSize elements
        fun <T> Iterable<T>.batch(chunkSize: Int): List<List<T>> {
            // Groups by index / chunkSize, so indices 0..4 form group 0 and 5..9 form group 1. A
            // short final chunk is kept as a smaller list.
            return withIndex() // create index value pairs
                .groupBy { it.index / chunkSize } // split into groups
                .map { it.value.map { it.value } } // get only values
        }

        // The first element is the most significant bit
        fun BooleanArray.toInt(): Int = fold(0) { acc, it -> (acc shl 1) or if (it) 1 else 0 }

    }
}
