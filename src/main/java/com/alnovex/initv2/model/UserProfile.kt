package com.alnovex.initv2.model

/**
 * One profile property of an SDK user.
 */
class UserProfile(
    var propertyName: String? = null,
    var propertyValue: String? = null
)
