/*
 * Helpers that classify URLs (home, event, supported host and path), build JavaScript call strings
 * and semicolon-separated value strings for member, location and favorite data, and encode
 * coordinates as a geohash. Supported paths are kept in supportedMap, which
 * createSupportedUrlMatcher fills and doesUrlContainHandledPath reads, so paths must be registered
 * before any matching. All state lives in this object and is shared, mutable, by every caller.
 */
package com.dranotix.prepurchase.util

import android.content.UriMatcher
import android.net.Uri
import android.util.Log
import androidx.collection.ArrayMap
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dranotix.discoveryapi.models.MemberInfo
import com.dranotix.prepurchase.data.Coordinates
import com.dranotix.mobile.discovery.data.FavoriteState
import com.dranotix.prepurchase.data.SupportedUrl
import java.net.URL

object DiscoveryUtils {
    private const val DEVICE_TYPE = "ANDROID"
    /**
     * Maps each host to its set of path patterns. Duplicate paths collapse in the set, and entries
     * build up across calls because nothing here clears them.
     */
    private val supportedMap = hashMapOf<String, HashSet<String>>()
    var homeUrl: String = ""


    /*
    [String] defaultDiscoveryHomeUrl : Default home Discovery URL.
     */
    var defaultDiscoveryHomeUrl: String =
        "https://www.discovery.example/?f_appview=true&f_appview_version=1&lang=en-us"

    /*
    [String] domain : represents current domain.
     */
    var domain: String = ""

    /*
    [UriMatcher] supportedUriMatcher : Matches the Uri paths
     */
    var supportedUriMatcher: UriMatcher = UriMatcher(UriMatcher.NO_MATCH)

    /*
   String of the intent extra for the URL to be loaded.
    */
    var TM_EXTRA_URL = "TM_EXTRA_URL"

    var isSwitchingCountry = false

    /*
   Loading home screen
    */
    fun isLoadingHome(url: String): Boolean {
        Log.d("Discovery Utils", "This is the discovery Home URL: $homeUrl and the url we want to match: $url" +
                " This is our default URL: $defaultDiscoveryHomeUrl")

        val uri = Uri.parse(url)
        return isHomePath(uri)
    }

    /**
     * Uses exact string equality with homeUrl, so while homeUrl is still empty, any non-empty URL
     * counts as non-home.
     */
    fun isLoadingNonHome(url: String): Boolean = !url.equals(homeUrl)

    /*
   Loading event details page
    */
    fun isLoadingEvent(url: String): Boolean {
        // Matches the segment anywhere in the string, including the query.
        if(url.contains("/event/")) {
            return true
        }
        return false
    }

    /*
      Extract the EventId from the event details page path
    */
    fun getEventId(url: String): String {
        // Returns everything after the first "/event/", including any trailing path or query. If
        // the marker is absent, substringAfter returns the whole URL.
        return url.substringAfter("/event/")
    }

    /*
     Check if a URL is one of the supported paths
    */
    fun doesUrlContainHandledPath(uri: Uri): Boolean {
        // A URI with no host or no path is never handled. A host that was never registered yields
        // an empty set, so the result is false.
        val host = uri.host ?: return false
        val path = uri.path ?: return false

        val paths = supportedMap[host].orEmpty()
        val containsPath = paths.any { isPathMatch(path, it) }
        return containsPath
    }

    /**
     * Returns true if this is the home URL
     */
    fun isHomePath(uri: Uri): Boolean {
        val host = uri.host ?: return false
        val path = uri.path ?: return false
        val containsPath = path == "/"
        return containsPath
    }

    /**
     * Compares two paths part by part, treating a "*" part of the supported path as a wildcard
     */
    private fun isPathMatch(actualPath: String, supportedPath: String): Boolean {
        val actualParts = actualPath.trim(*charArrayOf()).split("/")
        val supportedParts = supportedPath.trim(*charArrayOf()).split("/")
        if (actualParts.size != supportedParts.size) return false
        if (actualParts.zip(supportedParts).any { (actualPart, supportedPart) ->
            when (supportedPart) {
                "*" -> false
                else -> actualPart != supportedPart
            }
        }) return false
        return true
    }

    /**
     * Registers the supported paths of each supported host
     */
    fun createSupportedUrlMatcher(supportedUrls: List<SupportedUrl>) {
        if (supportedUrls.isEmpty()) return
        // Every host listed in a SupportedUrl receives all of that entry's paths. computeIfAbsent
        // creates the set the first time a host is seen, and the mapped list is discarded.
        supportedUrls.flatMap { url ->
            url.host.map { host ->
                val hostExists = supportedMap.computeIfAbsent(host, { hashSetOf<String>() }).addAll(url.paths)
                return@map hostExists
            }
        }
    }

    /*
      Check whether the path of a URL is supported.
     */
    fun doesSupportPath(
        destinationUrl: URL,
        supportedRegexPath: String
    ): Boolean {
        return doesSupportPath(destinationUrl.path, supportedRegexPath)
    }

    /*
      Check whether a URL path matches the supported regex path or is a distil cookie path.
     */
    fun doesSupportPath(urlPath: String, supportedRegexPath: String): Boolean {
            // The regex is compiled on each call and must match the whole path. Any path
            // containing the distil cookie marker is accepted regardless of the regex.
            return supportedRegexPath.toRegex().matches(urlPath) || urlPath.contains("distil_identify_cookie")
    }

    fun getArrayMapFromJsString(json: String): ArrayMap<String, String> {
        // The anonymous TypeToken keeps the generic ArrayMap<String, String> type so that Gson can
        // build that map type.
        val map = Gson().fromJson<ArrayMap<String, String>>(
            json,
            object : TypeToken<ArrayMap<String, String>>() {}.type
        )
        return map
    }

    fun getMemberJsFunctionString(email: String, firstName: String, lastName: String, memberId: String, hmacId: String, accessToken: String, deviceId: String, countryCode: String): String {
        // The member map is serialized to JSON and passed as a single-quoted string argument to
        // appviewDidSignIn.
        return "appviewDidSignIn('${Gson().toJson(getMemberMap(email, firstName, lastName, memberId, hmacId, accessToken, deviceId, countryCode))}')"
    }

    fun getMemberMap(email: String, firstName: String, lastName: String, memberId: String, hmacId: String, accessToken: String, deviceId: String, countryCode: String): Map<String, String> {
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

    fun getMemberValuesString(memberInfo: MemberInfo): String {
        // Produces key=value pairs, each ending in ";". Unlike getMemberMap, it omits accessToken,
        // deviceId and deviceType.
        return "email=${memberInfo.email};firstName=${memberInfo.firstName};lastName=${memberInfo.lastName};memberID=${memberInfo.memberId};hmacID=${memberInfo.hmacId};countryCode=${memberInfo.countryCode};"
    }

    fun getLocationJsString(latitude: Double, longitude: Double): String {
        return "appviewLocationDidChange('${Gson().toJson(getLocationMap(latitude, longitude))}')"
    }

    fun getLocationDeniedJsString(errorString: String): String {
        // The error text is inserted as-is rather than as JSON, unlike getLocationJsString.
        return "appviewLocationDidChange('${errorString}')"
    }

    fun getFavoriteJsString(favoriteState: FavoriteState): String {
        return "appviewUserClickedFav('${Gson().toJson(favoriteState)}')"
    }

    private fun getLocationMap(latitude: Double, longitude: Double): Map<String, Double> {
        return mapOf(
            "latitude" to latitude,
            "longitude" to longitude
        )
    }

    fun getLocationValuesString(coordinates: Coordinates): String {
        return "latitude=${coordinates.latitude};longitude=${coordinates.longitude};"
    }

    /**
     * Produces precision characters, each holding 5 bits. For precision 1, 5 bits are needed;
     * getBits returns (5+1)/2 = 3 bits per axis, giving 6 interleaved bits, of which 5 are kept.
     */
    fun encode(latitude: Double, longitude: Double, precision: Int): String {
        val base32 = charArrayOf(
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'b', 'c', 'd', 'e', 'f', 'g',
            'h', 'j', 'k', 'm', 'n', 'p', 'q', 'r',
            's', 't', 'u', 'v', 'w', 'x', 'y', 'z'
        )

        val latBits = getBits(latitude, -90.0, 90.0, precision)
        val lonBits = getBits(longitude, -180.0, 180.0, precision)

        // Interleaves the axes starting with longitude, so longitude bits take the even positions.
        val bits: List<Boolean> = (lonBits.zip(latBits)).flatMap { listOf(it.first, it.second) }
        // Each 5-bit group is read most significant bit first into 0..31 and used to index the
        // base32 alphabet.
        return bits
            .take(precision * 5)
            .batch(5)
            .map { it.toBooleanArray().toInt() }
            .map { base32[it] }
            .toCharArray()
            .let { chars -> String(chars) }
    }

    private fun getBits(value: Double, low: Double, high: Double, precision: Int): BooleanArray {
        var l = low
        var h = high
        // Bisection: each step halves the range and emits true when the value lies in the upper
        // half. For latitude 45: mid 0 gives true and low becomes 0; mid 45 gives true because of
        // >=.
        return (0 until (precision * 5 + 1) / 2).map {
            val mid = (l + h) / 2
            if (value >= mid) {
                l = mid
                true
            } else {
                h = mid
                false
            }
        }.toBooleanArray()
    }

    /**
     * Groups consecutive items by index / chunkSize. The final group could be shorter, but
     * encode's take(precision * 5) always leaves an exact multiple of 5.
     */
    private fun <T> Iterable<T>.batch(chunkSize: Int): List<List<T>> {
        return withIndex()
            .groupBy { it.index / chunkSize }
            .map { it.value.map { it.value } }
    }

    /**
     * Shifts left and ORs in each bit, so [true, false, true] gives 5.
     */
    private fun BooleanArray.toInt() = fold(0) { acc, it -> acc shl 1 or (if (it) 1 else 0) }
}
