/*
 * Both fields are nullable and start as null, so readers must check them before use.
 */
package com.alnovex.initv2.model

/**
 * An SDK user as the cards domain returns it: its profile as name/value properties.
 */
class UserAppData {
    var appUserId: String? = null
    var userProfile: ArrayList<UserProfile>? = null
}
