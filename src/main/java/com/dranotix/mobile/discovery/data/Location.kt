/*
 * A Gson model of a location: latitude and longitude as doubles, a place name read from
 * "localizedLocationName" into localizedName, a market ID and name, and a country code.
 */
package com.dranotix.mobile.discovery.data

import com.google.gson.annotations.SerializedName

data class Location(@SerializedName("latitude")
               val latitude: Double,
               @SerializedName("longitude")
               val longitude: Double,
               @SerializedName("localizedLocationName")
               val localizedName: String,
               @SerializedName("marketID")
               val marketID: String,
               @SerializedName("marketName")
               val marketName: String,
               @SerializedName("countryCode")
               val countryCode: String)
