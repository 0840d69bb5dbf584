/*
 * A Gson model of a member's details: email, first and last name, memberId, hmacId, accessToken
 * and countryCode. The JSON key "deviceId" fills the property deviceType, so the Kotlin name
 * differs from the wire name.
 */
package com.dranotix.mobile.discovery.data

import com.google.gson.annotations.SerializedName

data class MemberInfo(
    @SerializedName("email")
    val email: String,
    @SerializedName("firstName")
    val firstName: String,
    @SerializedName("lastName")
    val lastName: String,
    @SerializedName("memberId")
    val memberId: String,
    @SerializedName("hmacId")
    val hmacId: String,
    @SerializedName("accessToken")
    val accessToken: String,
    @SerializedName("deviceId")
    val deviceType: String,
    @SerializedName("countryCode")
    val countryCode: String
)
