/*
 * A plain mutable holder; every field is optional and starts null.
 */
package com.lanmefen.utils.analytics.model

/**
 * The signed-in user as handed to the identity login of the analytics SDK.
 */
class UserEvent {
    var vzUserId: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var email: String? = null
}
